/*
 * Shows a username and password login form and passes text edits, keyboard actions and button
 * clicks to a view model shared with the parent fragment. It draws that view model's button and
 * disabled states back onto the views. The binding is made in onCreateView, and onViewCreated
 * starts collectors that rerun each time the view reaches STARTED. The binding is dropped in
 * onDestroyView. When the view model emits a successful login, the device id, account type and
 * token go to the hosting LoginWizardActivity as its authenticator result, and that activity is
 * finished.
 */
package cz.garrolix.androidtv.login.screens

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.setTextViewText
import cz.garrolix.android.common.translations.tr
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.startOrStopDotAnimation
import cz.garrolix.androidtv.databinding.FragmentLoginCredentialsBinding
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.view.clicks

@AndroidEntryPoint(Fragment::class)
class LoginCredentialsFragment : Hilt_LoginCredentialsFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    @Named("accountType")
    lateinit var accountType: String

    /**
     * The owner is the parent fragment, so other children of that parent get the same instance.
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: LoginCredentialsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Nullable so the views are not held after onDestroyView clears it.
     */
    private var binding: FragmentLoginCredentialsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLoginCredentialsBinding.inflate(inflater, container, false)
        this.binding = binding
        // The button starts disabled until loginButtonState first emits.
        binding.loginButton.bind(LoginButton(false))
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returns early if onCreateView did not store a binding, so no collectors or texts are set
        // up.
        val binding = this.binding ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels every collector launched in this block when the view drops
            // below STARTED and launches them again on restart. Flows are therefore collected only
            // while the screen is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectWhileStarted(binding)
            }
        }

        stringProvider.setTextViewText(binding.title, Translation.LOGIN)

        val username = stringProvider.tr(Translation.USERNAME_EMAIL)
        binding.usernameTitle.text = username
        binding.usernameEditText.setHint(username)
        binding.usernameEditText.setTestingTag(TestingTag.LOGIN_USERNAME_INPUT_FIELD)

        val password = stringProvider.tr(Translation.PASSWORD_LOGIN)
        binding.passwordTitle.text = password
        binding.passwordEditText.setHint(password)
        binding.passwordEditText.setTestingTag(TestingTag.LOGIN_PASSWORD_INPUT_FIELD)
    }


    /**
     * Each handler launches its own child coroutine, so all collect at the same time and are
     * cancelled together. apply returns the receiving scope unchanged.
     */
    private fun CoroutineScope.collectWhileStarted(binding: FragmentLoginCredentialsBinding) = apply {
        handleLoginButtonEnabledState(binding)
        handleLoginButtonLoadingAndViewsDisabled(binding)
        handleEditTextChange(binding)
        handleLoginButtonClick(binding)
        handleFinishActivity()
        handlePasswordEditTextDone(binding)
        handleUsernameEditTextNext(binding)
    }

    private fun CoroutineScope.handleLoginButtonEnabledState(binding: FragmentLoginCredentialsBinding) =
        launch {
            viewModel.loginButtonState.collect {
                with(binding.loginButton) {
                    // Only ENABLED makes the button enabled. DISABLED_AND_ANIMATED keeps it
                    // disabled and starts the dot animation in the disabled text colour, and every
                    // other state stops the animation.
                    bind(LoginButton(it == LoginButtonState.ENABLED))
                    startOrStopDotAnimation(
                        it == LoginButtonState.DISABLED_AND_ANIMATED,
                        R.color.rectangle_button_text_disabled
                    )
                }
            }
        }

    private fun CoroutineScope.handleLoginButtonLoadingAndViewsDisabled(
        binding: FragmentLoginCredentialsBinding
    ) = launch {
        viewModel.isLoginButtonLoadingAndViewsAreDisabled.collect { areDisabled ->
            with (binding) {
                // Both inputs are turned off together while the flag is true and back on when it
                // becomes false.
                usernameEditText.isEnabled = !areDisabled
                passwordEditText.isEnabled = !areDisabled
            }
        }
    }

    private fun CoroutineScope.handleEditTextChange(binding: FragmentLoginCredentialsBinding) =
        launch {
            // A change in either field sends both current values, so the view model always gets
            // the full pair.
            merge(
                binding.usernameEditText.textChangeEvents(),
                binding.passwordEditText.textChangeEvents()
            )
                .collect {
                    val loginCredentials = getLoginCredentials(binding)
                    viewModel.onUserNameOrPasswordChange(loginCredentials)
                }
        }

    private fun CoroutineScope.handleLoginButtonClick(binding: FragmentLoginCredentialsBinding) =
        launch {
            binding.loginButton.clicks().collect {
                val loginCredentials = getLoginCredentials(binding)
                viewModel.onLoginClicked(loginCredentials)
            }
        }

    private fun getLoginCredentials(
        binding: FragmentLoginCredentialsBinding
    ): LoginCredentials {
        // Text may be null, so either credential can reach the view model as null.
        val username = binding.usernameEditText.text?.toString()
        val password = binding.passwordEditText.text?.toString()
        return LoginCredentials(username, password)
    }

    private fun CoroutineScope.handleFinishActivity() = launch {
        // Null values are skipped. The view model is told the event was handled before the
        // activity is finished.
        viewModel.finishActivityEvent
            .filterNotNull()
            .collect { loginResult ->
                viewModel.finishActivityProcessed()
                finishActivity(loginResult)
            }
    }

    private fun CoroutineScope.handlePasswordEditTextDone(binding: FragmentLoginCredentialsBinding) =
        launch {
            binding.passwordEditText
                .editorActionEvents()
                .collect {
                    // Any other editor action from the password field is ignored.
                    if (it.actionId == EditorInfo.IME_ACTION_DONE) {
                        val loginCredentials = getLoginCredentials(binding)
                        viewModel.passwordEditDone(loginCredentials)
                    }
                }
        }

    private fun CoroutineScope.handleUsernameEditTextNext(binding: FragmentLoginCredentialsBinding) =
        launch {
            binding.usernameEditText
                .editorActionEvents()
                .collect {
                    if (it.actionId == EditorInfo.IME_ACTION_NEXT) {
                        // Next on the username field moves input to the password field and shows
                        // its keyboard.
                        binding.passwordEditText.displayKeyboardOnFocus()
                    }
                }
        }

    private fun finishActivity(loginResult: LoginResult.Success) {
        // If the host is not a LoginWizardActivity, the login result is dropped and nothing is
        // finished.
        val wizardActivity = activity as? LoginWizardActivity ?: return
        val intent = Intent()
            .putExtra("deviceId", loginResult.deviceId)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            .putExtra("cz.garrolix.account.ARG_TOKEN", loginResult.token)

        // The result is set before finish() so the activity has it when it closes.
        wizardActivity.setAccountAuthenticatorResult(intent)
        wizardActivity.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the reference is cleared here, since the collectors are tied to viewLifecycleOwner.
        binding = null
    }

    /**
     * Static button labelled with the LOGIN translation. The second argument is null, the flag
     * sets enabled, and it carries the login screen's testing tag.
     */
    private class LoginButton(enabled: Boolean) : RectangleButton.Static(
        Translation.LOGIN,
        null,
        enabled,
        testingTag = TestingTag.LOGIN_BUTTON_LOGIN_SCREEN,
    )
}
