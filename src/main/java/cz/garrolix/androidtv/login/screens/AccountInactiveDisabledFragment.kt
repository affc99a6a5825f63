/*
 * Shows the login screen for an account that is inactive or disabled and rebuilds its title,
 * message and buttons whenever the view model publishes a new screen state. onCreateView inflates
 * the binding and starts the view model with the navigation argument. onViewCreated then collects
 * the view model's flows while the view is started: each non-null state is rendered by
 * displayContent, and each one-shot event (go back, finish login, popup message) is reported back
 * to the view model before it is acted on. Every button click is forwarded to the view model, and
 * the system back press calls the same cancel handler as the Cancel button.
 */
package cz.garrolix.androidtv.login.screens

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.extensions.setMargins
import cz.garrolix.android.common.extensions.setNavigationResult
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.setTextViewText
import cz.garrolix.android.common.translations.tr
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.component.button.startDotAnimationAndDisableButton
import cz.garrolix.androidtv.databinding.FragmentAccountInactiveDisabledBinding
import cz.garrolix.androidtv.message.SimpleMessageUtil2
import cz.garrolix.androidtv.views.CustomEditText
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class AccountInactiveDisabledFragment : Hilt_AccountInactiveDisabledFragment() {

    @Inject
    lateinit var accountInactiveDisabledViewModelFactory: AccountInactiveDisabledViewModel.AccountInactiveDisabledViewModelFactory

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var simpleMessageUtil2: SimpleMessageUtil2

    /**
     * devicePairing is passed to the view model factory, while inactiveDisabledInfo is passed to
     * init in onCreateView.
     */
    private val args: AccountInactiveDisabledFragmentArgs by navArgs()

    /**
     * Kept so that createButton can inflate buttons long after onCreateView returns; it is set
     * there, so no button can be built before the first view exists.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Nullable because onDestroyView clears it; displayContent returns early instead of touching
     * views that have been released.
     */
    private var binding: FragmentAccountInactiveDisabledBinding? = null

    /**
     * Built lazily by the injected factory, so the first access (the init call in onCreateView)
     * must come after Hilt injection.
     */
    internal val viewModel: AccountInactiveDisabledViewModel by viewModels {
        AccountInactiveDisabledViewModel.providesFactory(
            accountInactiveDisabledViewModelFactory,
            args.devicePairing
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater
        binding = FragmentAccountInactiveDisabledBinding.inflate(inflater, container, false).apply {
            // When a SCREENSHOT bitmap is present, it becomes the root background.
            SCREENSHOT?.let { root.setBitmapBackground(it) }
        }
        // Runs on every view creation, including when the fragment comes back from the back stack.
        viewModel.init(args.inactiveDisabledInfo)
        binding?.root?.requestFocus()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view stops and relaunched when it starts again, so
            // the current state is rendered again after a restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                //handle screen content
                launch {
                    viewModel.screenTypeState.filterNotNull().collect {
                        // The repeatOnLifecycle scope is passed down, so the e-mail text watcher
                        // launched for a ChangeEmail state is cancelled together with these
                        // collectors.
                        displayContent(this, it)
                    }
                }
                //go back
                launch {
                    viewModel.goBack.filter { it == true }.collect {
                        // The event is marked as handled first. An empty Bundle under
                        // FRAGMENT_RESULT_REQUEST_KEY then tells the listener that this screen
                        // closed before it is popped.
                        viewModel.goBackProcessed()
                        setFragmentResult(FRAGMENT_RESULT_REQUEST_KEY, Bundle())
                        findNavController().popBackStack()
                    }
                }
                //handle finish login
                launch {
                    viewModel.finishLogin.filterNotNull().collect {
                        // The login result is handed on under FINISH_LOGIN_KEY without navigating
                        // away here.
                        viewModel.finishLoginProcessed()
                        setNavigationResult(it, FINISH_LOGIN_KEY)
                    }
                }
                //display popup message
                launch {
                    viewModel.messageToDisplay.filterNotNull().collect {
                        viewModel.messageDisplayed()
                        simpleMessageUtil2.display(it)
                    }
                }
                // An enabled callback takes over the system back press, so back behaves exactly
                // like the Cancel button.
                val onBackPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.onCancelButtonClicked()
                    }
                }
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                    onBackPressedCallback)
            }
        }
    }

    internal fun displayContent(scope: CoroutineScope, screenState: ScreenState) {
        val binding = binding ?: return
        val context = context ?: return
        // This when is exhaustive over ScreenState, and each state and its retry or in-progress
        // variant share one title; for example, RetryDisabled still shows the devices-limit title.
        val textId = when(screenState) {
            is ScreenState.Inactive, is ScreenState.RetryInactive -> Translation.EMAIL_CONFIRMATION_REQUIRED
            is ScreenState.Disabled, is ScreenState.RetryDisabled -> Translation.PAIRED_DEVICES_LIMIT_REACHED
            is ScreenState.ChangeEmail, is ScreenState.ChangeEmailInProgress -> Translation.CHANGE_REGISTRATION_EMAIL
            is ScreenState.ResendActivation -> Translation.SENDING_ACTIVATION_EMAIL
        }
        binding.title.text = stringProvider.tr(textId)
        // Only ChangeEmail and ResendActivation show fixed instructions. Every other state shows
        // the errorMessage it carries.
        when (screenState) {
            is ScreenState.ChangeEmail ->
                stringProvider.setTextViewText(binding.message, Translation.HERE_YOU_CAN_CHANGE_THE_EMAIL_ADDRESS_YOU_HAVE_PROVIDED)
            is ScreenState.ResendActivation ->
                stringProvider.setTextViewText(binding.message, Translation.WE_ARE_NOW_PROCESSING_YOUR_REQUEST_PLEASE_WAIT)
            else ->
                binding.message.text = screenState.errorMessage
        }
        displayDynamicContent(scope, screenState, binding.dynamicContentRoot, context)
    }

    private fun displayDynamicContent(scope: CoroutineScope, screenState: ScreenState, dynamicContentRoot: ViewGroup, context: Context) {
        // The container is cleared, so each state builds its controls from nothing. Inactive
        // produces Retry, Change email, Resend activation and Cancel (four buttons); Disabled
        // produces only Retry and Cancel; the Retry and in-progress states produce one animated,
        // disabled button.
        dynamicContentRoot.removeAllViews()
        if (screenState is ScreenState.ChangeEmail) {
            val emailEditText = addEmailEditText(context, dynamicContentRoot)
            displayConfirmEmailButton(scope, dynamicContentRoot, emailEditText)
        }
        if (screenState is ScreenState.Inactive || screenState is ScreenState.Disabled) {
            displayButtonsForInactiveDisabled(dynamicContentRoot, screenState)
        }
        if (screenState is ScreenState.RetryInactive || screenState is ScreenState.RetryDisabled) {
            createLoadingButton(Translation.CHECKING, dynamicContentRoot)
        }
        if (screenState is ScreenState.ChangeEmailInProgress || screenState is ScreenState.ResendActivation) {
            createLoadingButton(Translation.PROCESSING, dynamicContentRoot)
        }
    }

    private fun displayButtonsForInactiveDisabled(dynamicContentRoot: ViewGroup, screenState: ScreenState) {
        createButton(Translation.RETRY, dynamicContentRoot).also { retryButton ->
            retryButton.setOnClickListener { viewModel.onRetryButtonClicked() }
            // The e-mail actions only make sense while the account waits for e-mail confirmation,
            // so a Disabled account gets no such buttons.
            if (screenState is ScreenState.Inactive) {
                createButton(Translation.CHANGE_EMAIL, dynamicContentRoot).setOnClickListener { viewModel.onChangeEmailButtonClicked() }
                createButton(Translation.RESEND_ACTIVATION_MAIL, dynamicContentRoot).setOnClickListener { viewModel.onResendActivationButtonClicked() }
            }
            createButton(Translation.CANCEL, dynamicContentRoot).setOnClickListener { viewModel.onCancelButtonClicked() }
            // Focus goes to Retry only after every button has been added, so Retry is focused on
            // screen entry even though Cancel was added last.
            retryButton.requestFocus()
        }
    }

    private fun displayConfirmEmailButton(scope: CoroutineScope, dynamicContentRoot: ViewGroup, emailEditText: CustomEditText) {
        // The Confirm button's enabled state follows whether the typed text is blank, updated for
        // each text change event while the scope lives.
        createButton(Translation.CONFIRM, dynamicContentRoot).also {confirmButton ->
            emailEditText.textChangeEvents()
                .onEach { text -> confirmButton.isEnabled = text.toString().isNotBlank() }
                .launchIn(scope)
            confirmButton.setOnClickListener {
                // A null text becomes an empty string, so the view model always receives a
                // non-null address.
                viewModel.onConfirmEmailButtonClicked(emailEditText.text?.toString() ?: "")
            }
        }
    }

    /**
     * The label is added before the edit text so it sits above it, and focus moves to the edit
     * text so the user can type straight away.
     */
    private fun addEmailEditText(context: Context, dynamicContentRoot: ViewGroup): CustomEditText =
        createEmailLabelTextView(context).also {
            dynamicContentRoot.addView(it)
        }.let { label ->
            createEmailEditText(context).also {
                dynamicContentRoot.addView(it)
                it.requestFocus()
                // align the label with the edit text
                label.setMargins(left = it.x.toInt())
            }
        }

    private fun createEmailLabelTextView(context: Context): TextView =
        TextView(context, null, 0, R.style.LoginCredentialsTextFieldTitle).apply {
            // The label has the same width as the edit text, so the left-aligned label lines up
            // with the field.
            layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.login_edittext_width),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.LEFT
            stringProvider.setTextViewText(this, Translation.NEW_EMAIL_ADDRESS)
            setMargins(bottom = 3.dpToPxInt)
        }

    private fun createEmailEditText(context: Context): CustomEditText =
        CustomEditText(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.login_edittext_width),
                context.resources.getDimensionPixelSize(R.dimen.default_edittext_height)
            )
            // The large bottom margin separates the field from the Confirm button added after it.
            setMargins(bottom = 50.dpToPxInt)
            setHint(stringProvider.tr(Translation.NEW_EMAIL_ADDRESS))
        }

    private fun createButton(text: Translation, dynamicContentRoot: ViewGroup): RectangleButtonView {
        // With attachToRoot set to true, inflate returns the container rather than the button, so
        // the new button is fetched as the last child. This requires the layout's root to be a
        // RectangleButtonView; otherwise the cast throws.
        inflater.inflate(R.layout.button_inactive_disabled, dynamicContentRoot, true)
        return (dynamicContentRoot.children.last() as RectangleButtonView).apply {
            stringProvider.setTextViewText(nameTextView, text)
        }
    }

    private fun createLoadingButton(text: Translation, buttonRoot: ViewGroup): RectangleButtonView =
        createButton(text, buttonRoot).apply {
            // Used for the Retry and in-progress states, where the only control is a busy
            // indicator that cannot be clicked.
            startDotAnimationAndDisableButton()
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the views be collected while the fragment itself stays on the
        // back stack.
        binding = null
    }

    companion object {
        /**
         * The empty fragment result sent before popping uses this request key; FINISH_LOGIN_KEY
         * labels the navigation result that carries the finished login.
         */
        const val FRAGMENT_RESULT_REQUEST_KEY = "account-inactive-disabled-finished"
        const val FINISH_LOGIN_KEY = "finish-login"
    }
}
