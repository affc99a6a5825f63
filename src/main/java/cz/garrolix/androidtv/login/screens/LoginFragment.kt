/*
 * Builds a login screen that hosts up to three child login fragments (credentials, QR, web pairing
 * code), chosen from the navigation args' pairing methods. Each child sits in a
 * FragmentContainerView that is added at runtime and placed with a ConstraintSet. The background
 * image is loaded with Glide, then darkened and blurred. While the view is STARTED, coroutines
 * collect events from the web and credentials view models, take a screenshot and navigate to an
 * error screen or an inactive/disabled screen. The inactive/disabled path also observes a
 * "finish-login" navigation result; that result finishes the wizard activity with the device id,
 * account type and token.
 */
package cz.garrolix.androidtv.login.screens

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import cz.garrolix.android.common.extensions.getNavigationResultLiveData
import cz.garrolix.android.common.extensions.setVisibleOrGone
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.common.util.DrawableViewBackgroundTarget
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.PairingMethod
import cz.garrolix.androidtv.app.AndroidDeviceDynamicInfo
import cz.garrolix.androidtv.databinding.FragmentLoginBinding
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Named
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects the four lateinit fields below, so they must not be read before the fragment is
 * attached.
 */
@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    @Inject
    @Named("accountType")
    lateinit var accountType: String

    @Inject
    lateinit var androidDeviceDynamicInfo: AndroidDeviceDynamicInfo

    /**
     * Set only between onCreateView and onDestroyView and null otherwise, which is why later reads
     * use safe calls.
     */
    private var binding: FragmentLoginBinding? = null

    /**
     * Removes the current forever observer of the "finish-login" result; stays null until an
     * inactive/disabled event has been handled.
     */
    private var removeFinishLoginObserver: (() -> Unit)? = null

    private val args by navArgs<LoginFragmentArgs>()

    /**
     * All three view models are scoped to this fragment, so they outlive view recreation but not
     * the fragment itself.
     */
    private val loginWebViewModel: LoginWebViewModel by viewModels()
    private val sharedViewModel: LoginSharedViewModel by viewModels()
    private val credentialsViewModel: LoginCredentialsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentLoginBinding.inflate(inflater, container, false)
        binding = b

        b.setImageBackground()
        // Passes the error type and message from the navigation args so the web view model can
        // start in the inactive/disabled state.
        loginWebViewModel.setInitialInactiveDisabledState(args.errorType, args.errorMessage)

        // Runs on every view creation; addFragmentToView skips any container that already holds a
        // child fragment, such as one restored by the child fragment manager.
        createLoginSections(b)

        return b.root
    }

    private fun FragmentLoginBinding.setImageBackground() {
        // With no background image URL the root keeps its layout background.
        val backgroundImageUrl = sharedViewModel.backgroundImageUrl ?: return

        val context = context
        if (context == null) {
            Timber.e("Context is null.")
            return
        }

        // A failure from Glide.with, for example when the host is no longer usable, is only logged
        // and the background is left unchanged.
        runCatching {
            Glide.with(context)
        }.onSuccess {
            // The brightness filter of -0.4 darkens the image, then it is blurred, and the result
            // is drawn as the root view's background.
            it.load(backgroundImageUrl)
                .transform(
                    MultiTransformation<Bitmap>(
                        BrightnessFilterTransformation(-0.4f),
                        BlurTransformation(),
                    )
                )
                .into(DrawableViewBackgroundTarget(root))
        }.onFailure {
            Timber.e(it)
        }
    }

    private fun createLoginSections(binding: FragmentLoginBinding) {
        // Example: methods [CREDENTIALS, DEVICE_PAIRING_CODE] give a credentials section and a web
        // section built with hasCredentialLogin true and hasQrLogin false, and no QR section.
        val hasCredentialLogin = args.pairingMethods.contains(PairingMethod.CREDENTIALS)
        with(binding) {
            if (hasCredentialLogin) {
                loginRoot.createCredentialsSection()
            }

            // The QR section needs both the device flag and PAIRING_BOX; either one alone is not
            // enough.
            val hasQrLogin = androidDeviceDynamicInfo.isQrCodeVisible &&
                    args.pairingMethods.contains(PairingMethod.PAIRING_BOX)
            if (hasQrLogin) {
                loginRoot.createQrSection(hasCredentialLogin)
            }

            if (args.pairingMethods.contains(PairingMethod.DEVICE_PAIRING_CODE)) {
                loginRoot.createWebSection(hasCredentialLogin, hasQrLogin)
            }
        }
    }

    private fun ConstraintLayout.createCredentialsSection() {
        val container = createCredentialsView().id
        addFragmentToView(container) {
            LoginCredentialsFragment()
        }
    }

    private fun ConstraintLayout.createQrSection(hasCredentialsLogin: Boolean) {
        val view = createQrView(hasCredentialsLogin).id
        addFragmentToView(view) {
            LoginQrFragment()
        }
    }

    private fun ConstraintLayout.createWebSection(
        hasCredentialsLogin: Boolean,
        hasQrLogin: Boolean
    ) {
        val view = createWebView(hasCredentialsLogin, hasQrLogin).id
        addFragmentToView(view) {
            LoginWebFragment.newInstance(hasQrLogin)
        }
    }

    /**
     * The factory lambda is called only when the container is empty, so no fragment is built
     * needlessly; the commit is asynchronous.
     */
    private fun addFragmentToView(container: Int, fragmentCreateFunction: () -> Fragment) =
        with(childFragmentManager) {
            if (findFragmentById(container) != null) {
                return@with
            }

            val fragment = fragmentCreateFunction()
            beginTransaction()
                .replace(container, fragment)
                .commit()
        }

    private fun ConstraintLayout.createCredentialsView(): View {
        // A fixed id is used so that findFragmentById can match a restored child fragment to its
        // container.
        val view = addNewFragmentContainerView(CREDENTIALS_VIEW_ID)

        addConstraints {
            // Pins the view 85 dp from the parent's left edge and 50 dp from its top, converted to
            // pixels with dpToPxInt.
            addTopLeftConstraints(view.id, 85, 50)
        }
        view.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        return view
    }

    /**
     * The view is added before any constraints are applied, because clone(this) reads only the
     * children already present.
     */
    private fun ViewGroup.addNewFragmentContainerView(id: Int): FragmentContainerView {
        val view = FragmentContainerView(requireContext()).apply {
            this.id = id
        }
        addView(view)
        return view
    }

    private fun ConstraintSet.addTopLeftConstraints(viewId: Int, leftMargin: Int, topMargin: Int) {
        connect(
            viewId, ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
            leftMargin.dpToPxInt
        )
        connect(
            viewId, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            topMargin.dpToPxInt
        )
    }

    /**
     * Cloning first keeps the constraints already set on the other children; applyTo then writes
     * the edited set back to this layout.
     */
    private fun ConstraintLayout.addConstraints(operations: ConstraintSet.() -> Unit) {
        val constraintSet = ConstraintSet().also { constraintSet ->
            constraintSet.clone(this)
            constraintSet.operations()
        }
        constraintSet.applyTo(this)
    }

    private fun ConstraintLayout.createWebView(
        hasCredentialLogin: Boolean,
        hasQrCodeLogin: Boolean
    ): View {
        val view = addNewFragmentContainerView(WEB_VIEW_ID)

        // Where the web section is placed depends on whether the credentials and QR sections
        // exist.
        addConstraints {
            createWebConstraints(
                hasCredentialLogin,
                hasQrCodeLogin,
                resources,
                view
            )
        }
        return view
    }

    private fun ConstraintLayout.createQrView(hasCredentialLogin: Boolean): View {
        val view = addNewFragmentContainerView(QR_VIEW_ID)

        addConstraints {
            createQrConstraints(hasCredentialLogin, resources, view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // repeatOnLifecycle cancels these collectors on STOP and restarts them on START; each
        // handler launches its own child coroutine, so they collect concurrently, while
        // displayApiParametersText runs once per start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handleExpiredState()
                handleDisplayLoginErrorScreen()
                handleDisplayInactiveDisabledScreen()
                displayApiParametersText()
            }
        }
    }

    private fun CoroutineScope.handleExpiredState() = launch {
        // Only true values trigger navigation; the web view model is stopped first, then the
        // screenshot is taken.
        loginWebViewModel.expiredState.filter { it }.collect {
            Timber.d("navigate to pin expired screen")
            loginWebViewModel.stop()
            fragmentScreenshotUtil.takeAndSaveScreenshot(this@LoginFragment)
            safeNavigate(
                LoginFragmentDirections.actionLoginFragmentToLoginErrorScreen(
                    LoginErrorData(
                        errorTitle = stringProvider.tr(Translation.PAIRING_CODE_EXPIRED_TITLE),
                        errorMessage = stringProvider.tr(Translation.PAIRING_CODE_EXPIRED_MESSAGE)
                    )
                )
            )
        }
    }

    private fun CoroutineScope.handleDisplayLoginErrorScreen() = launch {
        credentialsViewModel.displayLoginErrorScreen.filterNotNull().collect { data ->
            Timber.d("navigate to login error screen")
            // The event is acknowledged on the view model before the screenshot and navigation.
            credentialsViewModel.displayLoginErrorScreenProcessed()

            fragmentScreenshotUtil.takeAndSaveScreenshot(this@LoginFragment)
            safeNavigate(
                LoginFragmentDirections.actionLoginFragmentToLoginErrorScreen(
                    data
                )
            )
        }
    }

    private fun CoroutineScope.handleDisplayInactiveDisabledScreen() = launch {
        // An event from either view model leads to the same screen; each handler stops the web
        // view model and acknowledges the event on the credentials view model.
        merge(
            loginWebViewModel.displayInactiveDisabledScreenEvent.filterNotNull(),
            credentialsViewModel.displayInactiveDisabledErrorScreen.filterNotNull()
        ).collect { accountIdData ->
            Timber.d("accountIdData: $accountIdData")
            loginWebViewModel.stop()
            credentialsViewModel.displayInactiveDisabledScreenProcessed()

            // The observer is registered before navigating so the "finish-login" result set by the
            // next screen is received; it outlives this view, which the next screen replaces, and
            // replaces any earlier one until the fragment is destroyed.
            val navigationResultLiveData =
                getNavigationResultLiveData<FinishLoginData>("finish-login")
            // Any earlier observer is removed first, so at most one forever observer exists at a
            // time.
            removeFinishLoginObserver?.invoke()
            val finishLoginObserver = Observer<FinishLoginData> { finishLoginData ->
                finishActivity(finishLoginData)
            }
            navigationResultLiveData?.observeForever(finishLoginObserver)
            removeFinishLoginObserver = {
                navigationResultLiveData?.removeObserver(finishLoginObserver)
            }

            fragmentScreenshotUtil.takeAndSaveScreenshot(this@LoginFragment)
            safeNavigate(
                LoginFragmentDirections.actionLoginFragmentToAccountInactiveDisabledScreen(
                    accountIdData.inactiveDisabledInfo,
                    accountIdData.devicePairing
                )
            )
        }
    }

    private fun finishActivity(finishLoginData: FinishLoginData) {
        // When the host is not a LoginWizardActivity, the result is dropped and nothing finishes.
        val loginWizardActivity = activity as? LoginWizardActivity ?: return
        // Builds the account authenticator result from the result's device id and token and the
        // injected account type.
        val intent = Intent()
            .putExtra("deviceId", finishLoginData.deviceId)
            .putExtra("accountType", accountType)
            .putExtra("cz.garrolix.account.ARG_TOKEN", finishLoginData.token)
        loginWizardActivity.setAccountAuthenticatorResult(intent)
        loginWizardActivity.finish()
    }

    private fun displayApiParametersText() {
        val text = sharedViewModel.getApiParametersText()
        binding?.apiParametersText?.apply {
            // The text view is hidden when the view model returns no text.
            setVisibleOrGone(text != null)
            this.text = text
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy.
        binding = null
    }

    override fun onDestroy() {
        // The observer is removed here rather than in onDestroyView, because it must stay
        // registered while the next screen replaces this view.
        removeFinishLoginObserver?.invoke()
        removeFinishLoginObserver = null
        super.onDestroy()
    }
}
