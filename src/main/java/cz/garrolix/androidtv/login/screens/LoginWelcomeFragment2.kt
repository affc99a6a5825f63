/*
 * Runs the Android TV login welcome screen. It inflates the layout and sets the welcome text, an
 * optional background image and optional bottom text. While the view is at least STARTED, it
 * collects view-model flows that show progress and update dialogs, navigate to the login screen,
 * or finish or cancel the hosting wizard activity. A click on the login button opens the login
 * screen. A MENU key release or a very long press opens the API parameters screen instead. Dialogs
 * report back through onCancel and onPositiveButtonClicked, which route by the tag each dialog was
 * shown with.
 */
package cz.garrolix.androidtv.login.screens

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.util.DrawableViewBackgroundTarget
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.PairingMethod
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.AndroidDeviceDynamicInfo
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.veryLongClicks
import cz.garrolix.androidtv.databinding.FragmentLoginWelcomeBinding
import cz.garrolix.androidtv.login.FINISH_LOGIN_ACTIVITY
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.SimpleAlertDialogFragment
import cz.garrolix.androidtv.util.SimpleAlertDialogFragmentListener
import cz.garrolix.androidtv.wizard.ProgressDialogFragment
import cz.garrolix.androidtv.wizard.ProgressDialogFragmentListener
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import reactivecircus.flowbinding.android.view.clicks
import reactivecircus.flowbinding.android.view.keys

import timber.log.Timber

import javax.inject.Inject
import javax.inject.Named

/**
 * Implements both dialog listener interfaces so the progress and alert dialogs, created with this
 * fragment as listener, call back into it.
 */
@AndroidEntryPoint(Fragment::class)
class LoginWelcomeFragment2 : Hilt_LoginWelcomeFragment2(), ProgressDialogFragmentListener,
    SimpleAlertDialogFragmentListener {

    @Inject lateinit var stringProvider: StringProvider

    @Inject lateinit var androidDeviceDynamicInfo: AndroidDeviceDynamicInfo

    @Inject lateinit var appUpdateCheckUtil: AppUpdateCheckUtil

    @Inject lateinit var preferenceUtil2: PreferenceUtil2

    @Inject
    @Named("accountType")
    lateinit var accountType: String

    private val viewModel: LoginWelcomeViewModel2 by viewModels()

    /**
     * Created with viewModels() like viewModel, so its owner is this fragment; it supplies the
     * background URL and the API parameters text.
     */
    private val sharedViewModel: LoginSharedViewModel by viewModels()

    private val args by navArgs<LoginWelcomeFragment2Args>()

    /**
     * Set in onCreateView and cleared in onDestroyView; code that runs later captures a non-null
     * local copy instead of reading this field.
     */
    private var binding: FragmentLoginWelcomeBinding? = null

    private var progressDialogFragment: ProgressDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLoginWelcomeBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        setImageBackground(binding)

        // Gives the root focus when the screen first appears so key input has a target.
        binding.root.requestFocus()
        binding.welcomeText.text = stringProvider.translate(Translation.LOGIN_WELCOME_MESSAGE)
        setBottomText(binding.bottomText)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is set in onCreateView, so a null here means there is no view to wire up.
        val binding = binding ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches STARTED and is cancelled when it drops
            // below STARTED, so every collector and flow binding started inside is relaunched on
            // each restart; passing this scope lets them all stop together.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayApiParameters(binding)
                handleLoginButton(this, binding)
                handleProgressDialog(this)
                handleUpdateRequired(this)
                handleLoginComplete(this)
                handleExitApp(this)
                handleGoToLoginInactiveDisabled(this)
            }
        }

        binding.loginButton.bind(LoginButton())
    }

    override fun onDestroyView() {
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // itself may stay alive.
        binding = null
        super.onDestroyView()
    }

    private fun setBottomText(view: TextView) {
        // A missing config or URL becomes an empty string. Text is built only when the URL is
        // non-empty and the device flag allows it; otherwise the view gets null text and is
        // hidden.
        val customizationUrl = appUpdateCheckUtil.getAppConfig()?.customizationUrl ?: ""
        val text =
            if (customizationUrl.isNotEmpty() && androidDeviceDynamicInfo.isLoginIntroUrlVisible) {
                stringProvider.tr(Translation.LOGIN_WELCOME_BOTTOM_TEXT, customizationUrl)
            } else null
        view.text = text
        view.setVisibleOrInvisible(text != null)
    }

    private fun setImageBackground(binding: FragmentLoginWelcomeBinding) {
        // Without a URL no image request is made and the layout's own background stays.
        val imageUrl = sharedViewModel.backgroundImageUrl ?: return
        val context = context ?: run {
            Timber.e("Context is null.")
            return
        }
        // Only obtaining the Glide request manager is wrapped; a failure there is logged and no
        // image is loaded.
        runCatching { Glide.with(context) }.fold(
            onSuccess = {
                it
                    .load(imageUrl)
                    .into(DrawableViewBackgroundTarget(binding.root))
            },
            onFailure = { Timber.e(it) })
    }

    private fun displayApiParameters(binding: FragmentLoginWelcomeBinding) = with(binding) {
        // A null text hides the view; any other value is shown as is.
        val apiParameterText = sharedViewModel.getApiParametersText()
        apiParametersText.isVisible = apiParameterText != null
        apiParametersText.text = apiParameterText
    }

    private fun handleLoginButton(scope: CoroutineScope, binding: FragmentLoginWelcomeBinding) =
        with(binding) {
            loginButton.clicks().onEach {
                // Forwards the error type and message this screen received as navigation
                // arguments.
                goToLoginFragment(args.errorType, args.errorMessage)
            }.launchIn(scope)
            val goToApiParametersScreen: () -> Unit = {
                safeNavigate(
                    LoginWelcomeFragment2Directions.actionWelcomeFragmentToApiUrlFragment()
                )
            }
            // Matches only ACTION_UP, so one MENU press navigates once rather than on both key
            // down and key up.
            loginButton.keys { it.keyCode == KeyEvent.KEYCODE_MENU && it.action == KeyEvent.ACTION_UP }
                .onEach { goToApiParametersScreen() }
                .launchIn(scope)
            loginButton.veryLongClicks().onEach {
                (activity as? LoginWizardActivity)?.onLongPressTransition()
                goToApiParametersScreen()
            }.launchIn(scope)
        }

    private fun goToLoginFragment(errorType: String?, errorMessage: String?) {
        // Stops the view model's work before leaving this screen.
        viewModel.stop()
        // navigate to login fragment depending on pairing method
        val pairingMethods =
            appUpdateCheckUtil.getAppConfig()?.pairingMethodsTyped?.toTypedArray()
                ?: arrayOf(PairingMethod.CREDENTIALS)

        // With no app config or no typed methods, the list falls back to a single entry, e.g.
        // arrayOf(PairingMethod.CREDENTIALS).
        safeNavigate(
            LoginWelcomeFragment2Directions.actionWelcomeFragmentToLoginFragment(
                pairingMethods,
                errorType,
                errorMessage
            )
        )
    }

    private fun handleProgressDialog(scope: CoroutineScope) = scope.launch {
        // display true shows a new dialog each time; display false dismisses the tracked one, if
        // any, and forgets it.
        viewModel.progressDialogDisplayInfo.collect { info ->
            if (info.display) {
                displayProgressBar(info.cancelable)
            } else {
                progressDialogFragment?.dismiss()
                progressDialogFragment = null
            }
        }
    }

    private fun displayProgressBar(cancelable: Boolean) {
        ProgressDialogFragment.newInstance(
            this,
            stringProvider.tr(
                Translation.PLEASE_WAIT_CONNECTING_TO_SERVICE_S,
                getString(R.string.app_name)
            ),
            cancelable
        ).also {
            // The tag must match the one checked in onCancel so a cancel reaches
            // onProgressDialogCancel.
            it.show(childFragmentManager, "connecting_progress")
            progressDialogFragment = it
        }
    }

    private fun handleUpdateRequired(scope: CoroutineScope) = scope.launch {
        // Only display true triggers an action; this dialog is not stored, so nothing here
        // dismisses it.
        viewModel.updateRequiredDialogDisplayInfo.collect { info ->
            if (info.display) {
                SimpleAlertDialogFragment.newInstance(
                    this@LoginWelcomeFragment2,
                    stringProvider.translate(Translation.UPDATE),
                    stringProvider.tr(Translation.THIS_VERSION_IS_NO_LONGER_SUPPORTED_PLEASE_UPDATE),
                    null,
                    info.cancelable
                ).also {
                    it.show(childFragmentManager, "update_required")
                }
            }
        }
    }

    override fun onCancel(tag: String?) {
        // Any tag other than these two is ignored.
        when (tag) {
            "update_required" -> viewModel.onUpdateDialogCancel()
            "connecting_progress" -> viewModel.onProgressDialogCancel()
        }
    }

    private fun handleLoginComplete(scope: CoroutineScope) = scope.launch {
        // filterNotNull skips null emissions; each non-null value finishes the activity with that
        // account's device id and token.
        viewModel.goToLoginComplete.filterNotNull().collect { loginCompleteData ->
            finishActivity(
                FinishLoginData(
                    loginCompleteData.accountData.deviceId,
                    loginCompleteData.accountData.token
                )
            )
        }
    }

    private fun finishActivity(finishLoginData: FinishLoginData) {
        // Under any host other than LoginWizardActivity, no result is set and nothing is finished.
        val wizard = activity as? LoginWizardActivity ?: return
        val resultData = Intent().apply {
            putExtra("deviceId", finishLoginData.deviceId)
            putExtra("accountType", accountType)
            // The token travels under this fixed extra key next to the device id and the injected
            // account type.
            putExtra("cz.garrolix.account.ARG_TOKEN", finishLoginData.token)
        }
        // The result is handed over before finish() so it is set by the time the activity closes.
        wizard.setAccountAuthenticatorResult(resultData)
        wizard.finish()
    }

    private fun handleExitApp(scope: CoroutineScope) = scope.launch {
        // When true, the global FINISH_LOGIN_ACTIVITY flag is set before the wizard is cancelled;
        // when false, the wizard is only cancelled.
        viewModel.exitApp.filterNotNull().collect { finishActivity ->
            if (finishActivity) {
                FINISH_LOGIN_ACTIVITY = true
            }
            (activity as? LoginWizardActivity)?.cancel()
        }
    }

    private fun handleGoToLoginInactiveDisabled(scope: CoroutineScope) = scope.launch {
        viewModel.goToLoginInactiveDisabled.collect {
            // Reuses the login-button route, with the error code from inactiveDisabled and the
            // message as navigation arguments.
            goToLoginFragment(it.inactiveDisabled.errorCode, it.errorMessage)
        }
    }

    /**
     * The tag is not checked, so any positive click is reported to the view model as the update
     * dialog's.
     */
    override fun onPositiveButtonClicked(tag: String?) {
        viewModel.onUpdateDialogPositiveButtonClicked()
    }

    /**
     * Fixed button configuration bound to loginButton in onViewCreated, with its own testing tag
     * for this screen.
     */
    private class LoginButton : RectangleButton.Static(
        Translation.LOGIN,
        null,
        true,
        testingTag = TestingTag.LOGIN_BUTTON_WELCOME_SCREEN
    )
}
