/*
 * Shows the web pairing screen of the TV login flow: a PIN to enter on a pairing website, a
 * countdown until that PIN renews, and instructions that name the site. The fragment reads its
 * title mode from the arguments built by newInstance, inflates the view, then collects three flows
 * from a view model owned by the parent fragment while the view is at least STARTED. Pairing state
 * switches between the shimmer placeholder and the PIN, and timer state drives the renewal
 * caption. A success event hands the device id, account type and token to the hosting wizard
 * activity and finishes it.
 */
package cz.garrolix.androidtv.login.screens

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setInvisible
import cz.garrolix.android.common.extensions.setMargins
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.util.StringResUtil
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.androidtv.app.AndroidDeviceDynamicInfo
import cz.garrolix.androidtv.databinding.FragmentLoginWebBinding
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class LoginWebFragment: Hilt_LoginWebFragment() {

    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2

    @Inject
    lateinit var appUpdateCheckUtil: AppUpdateCheckUtil

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var stringResUtil: StringResUtil

    @Named("accountType")
    @Inject
    lateinit var accountType: String

    @Inject
    lateinit var androidDeviceDynamicInfo: AndroidDeviceDynamicInfo

    // Shared with the parent fragment
    private val viewModel: LoginWebViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Read from the arguments in onCreate; when true the default title shows and the alternative
     * title is hidden, and the reverse when false.
     */
    var displayTitle: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView; collectors and helpers use safe calls
     * or return early, so emissions after the view is gone change nothing.
     */
    private var binding: FragmentLoginWebBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments must be present or checkNotNull throws, and newInstance always supplies them;
        // the flag is set before super.onCreate, so it is ready before the view is built.
        displayTitle = checkNotNull(arguments).get(DISPLAY_TITLE) as Boolean
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoginWebBinding.inflate(inflater, container, false).also {
            with(it) {
                title.setVisibility(if (displayTitle) View.VISIBLE else View.GONE)
                alternativeTitle.visibility = if (displayTitle) View.GONE else View.VISIBLE

                // The pairing text sits 40 dp below the title when it shows and 30 dp otherwise.
                val margin = if(displayTitle) 40 else 30
                pairingText.setMargins(top = margin.dpToPxInt)

                displayInstructions(it)
            }
        }

        return binding?.root
    }

    private fun displayInstructions(binding: FragmentLoginWebBinding) {
        // Falls back to a fixed URL when no app config is loaded or the config has no pairing URL.
        val url = appUpdateCheckUtil.appConfig?.pairingSetupUrl ?: "https://pairing.example/"
        val translation = if(androidDeviceDynamicInfo.isLoginIntroUrlVisible) {
            stringProvider.tr(Translation.FOR_PAIR_VISIT_ENTER_CODE, url)
        } else {
            stringProvider.tr(Translation.FOR_PAIR_VISIT_ENTER_CODE_ALTERNATIVE, url)
        }
        // The view model gets both the translated sentence, which already embeds the URL, and the
        // URL itself, and returns the text set on the view.
        val processedString = viewModel.formatPairingText(translation, url)
        binding.pairingText.text = processedString
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so the collectors run only while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handlePairingState(this)
                handleFinishActivity(this)
            }
        }

        binding?.let{
            it.title.text = stringProvider.tr(Translation.PAIR_YOUR_DEVICE)
            it.alternativeTitle.text = stringProvider.tr(Translation.OR)
        }
    }

    /**
     * Launches two independent collectors in the given scope and returns at once, without waiting
     * for them.
     */
    fun handlePairingState(scope: CoroutineScope) {
        handlePinDisplay(scope)
        handleTimerDisplay(scope)
    }

    private fun handlePinDisplay(scope: CoroutineScope) = scope.launch {
        viewModel.webPairingState.collect {
            when(it) {
                // Errors are only logged, which leaves whatever PIN or loading state was shown
                // before.
                WebPairingState.Error -> {
                    Timber.d("error")
                }
                // A null state, as before the first emission, shows the same shimmer placeholder
                // as loading.
                null, WebPairingState.Loading -> {
                    displayPinLoadingState()
                }
                is WebPairingState.Ready -> {
                    Timber.d("ready: ${it.formattedPin}")
                    displayPin(it.formattedPin)
                }
            }
        }
    }

    private fun handleTimerDisplay(scope: CoroutineScope) = scope.launch {
        viewModel.timerState.collect {
            // For example, remainingMin 2 and remainingS 5 fill the two placeholders of the
            // renewal caption; any other timer state hides the caption but keeps its space in the
            // layout.
            if (it is TimerState.Ready) {
                binding?.pairingCodeTitle?.setVisible()
                binding?.pairingCodeTitle?.text = stringProvider.tr(Translation.PAIRING_CODE_WILL_BE_RENEWED_IN_1S2S, it.remainingMin, it.remainingS)
            } else {
                binding?.pairingCodeTitle?.setInvisible()
            }
        }
    }

    fun handleFinishActivity(scope: CoroutineScope) = scope.launch {
        // Null events are skipped, so only a successful login result finishes the activity.
        viewModel.finishActivityEvent.filterNotNull().collect {
            finishActivity(it)
        }
    }

    private fun finishActivity(loginResult: LoginResult.Success) {
        Timber.d("finishActivity")
        // If the host is not the login wizard activity, the result is dropped and nothing
        // finishes.
        val activity = activity as? LoginWizardActivity ?: return

        // The result carries the device id, the injected account type and the token, each under
        // its own key.
        val result = Intent()
            .putExtra("deviceId", loginResult.deviceId)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            .putExtra("cz.garrolix.account.ARG_TOKEN", loginResult.token)
        activity.setAccountAuthenticatorResult(result)
        activity.finish()
    }

    private fun displayPinLoadingState() {
        val binding = this.binding ?: return
        // Loading keeps the shimmer running over the placeholder and removes the PIN text from the
        // layout; displayPin reverses all three steps.
        binding.pinShimmerLayout.showShimmer(true)
        binding.pinPlaceholder.setVisible()
        binding.pinContent.setGone()
    }

    private fun displayPin(formattedPin: String) {
        val binding = this.binding ?: return
        binding.pinContent.text = formattedPin
        binding.pinPlaceholder.setGone()
        binding.pinContent.setVisible()
        binding.pinShimmerLayout.hideShimmer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    companion object {
        private const val DISPLAY_TITLE = "display_title"

        /**
         * The title flag defaults to true, so calling with no argument shows the default title.
         */
        fun newInstance(displayDefaultTitle: Boolean = true): LoginWebFragment{
            val fragment = LoginWebFragment()
            val bundle = Bundle().apply {
                putBoolean(DISPLAY_TITLE, displayDefaultTitle)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
