/*
 * Shows a full-screen dialog that collects a PIN one digit at a time and then checks it as a
 * parental or child PIN, or stores it as a new PIN, depending on the navigation argument type.
 * Digits typed on the remote reach the dialog key listener, which posts them to mainRxBus. The
 * fragment's own subscription to that bus passes each digit to the view model. The view model's
 * inputs list feeds the input row and enables the OK button. Once every slot is filled, the dialog
 * either validates at once or moves focus to the button. A successful set returns a fragment
 * result, a successful check dismisses the dialog and redirects, and a failed check shows an error
 * and resets the keyboard.
 */
package cz.garrolix.androidtv.profile.pin_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.startOrStopDotAnimation
import cz.garrolix.androidtv.databinding.FragmentSetPinDialogBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.ProfileScreen
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.profile.pin_dialog.adapters.PinInput
import cz.garrolix.androidtv.profile.pin_dialog.adapters.PinInputAdapter
import cz.garrolix.androidtv.profile.pin_dialog.wrappers.PinKey
import cz.garrolix.androidtv.util.KeyCode

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class PinDialogFragment : Hilt_PinDialogFragment() {

    companion object {
        /**
         * Callers listen under REQUEST_KEY_PIN. The bundle carries true under RESULT_KEY_PIN, and
         * it is sent only after a PIN is set successfully. Failure is never reported through this
         * result.
         */
        const val REQUEST_KEY_PIN = "set-pin-dialog-pin-request_key"
        const val RESULT_KEY_PIN = "set-pin-dialog-pin-result_key"

        /**
         * The keyboard child fragment is added with this id and later looked up by it, so both
         * uses depend on the same container.
         */
        private val PIN_KEYBOARD_CONTAINER_ID = R.id.pinKeyboardContainer
    }

    /**
     * Holds a value only between onCreateView and onDestroyView. Observers and focusActionButton
     * therefore use safe access instead of assuming it exists.
     */
    private var binding: FragmentSetPinDialogBinding? = null
    private val viewModel: PinDialogViewModel by viewModels()

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var pinInputAdapter: PinInputAdapter

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var appUpdateCheckUtil: AppUpdateCheckUtil

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    private val args: PinDialogFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before DialogFragment builds its dialog.
        setStyle(STYLE_NORMAL, R.style.ThemeStvApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.apply {
            windowAnimations = R.style.DialogFragmentFadeStyle
        }

        binding = FragmentSetPinDialogBinding.inflate(inflater, container, false)

        // Set before the adapter is attached, so values are masked or shown correctly from the
        // first submitted list.
        pinInputAdapter.hideInputValues = args.type.hideInputValues

        // The shared SCREENSHOT bitmap, when present, becomes the dialog background.
        // dismissFragment resets it to null.
        SCREENSHOT?.let {
            binding!!.root.setBitmapBackground(it)
        }

        with(binding!!) {
            setupBinding(this)
            setupPinKeysFragment()
            setInputList(this)
            setPinButton(this)
            setForgottenPinButtonIfNeeded(this)
        }

        // Installed on the dialog here and removed in onDestroyView, so remote digits are handled
        // only while the view exists.
        dialog?.setOnKeyListener(keyListener)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observation starts here because viewLifecycleOwner is available only once the view
        // exists.
        observeData()
    }

    override fun onDestroyView() {
        dialog?.setOnKeyListener(null)

        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    private fun setupBinding(binding: FragmentSetPinDialogBinding) {
        when (args.type) {
            // Both check types use the same title and description text.
            PinDialogType.CHECK_PARENTAL_PIN,
            PinDialogType.CHECK_CHILD_PIN -> {
                binding.title.text = stringProvider.translate(Translation.YOU_HAVE_TO_ENTER_PARENTAL_PIN_TITLE)
                binding.description.text = stringProvider.translate(Translation.YOU_HAVE_TO_ENTER_PARENTAL_PIN_DESCRIPTION)
            }
            PinDialogType.SET_PIN -> {
                binding.title.text = stringProvider.translate(Translation.SET_PARENTAL_PIN_TITLE)
                binding.description.text = stringProvider.translate(Translation.CHOOSE_YOUR_CHILD_PIN)
            }
        }
    }

    private fun setupPinKeysFragment() {
        // The keyboard gets focusActionButton as a callback, so it can hand focus back to the
        // dialog's buttons.
        val fragment = PinKeyboardFragment { focusActionButton() }
        childFragmentManager
            .beginTransaction()
            .replace(PIN_KEYBOARD_CONTAINER_ID, fragment)
            .commitAllowingStateLoss()
    }

    private fun setInputList(binding: FragmentSetPinDialogBinding) {
        with(binding.inputList) {
            adapter = pinInputAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun setPinButton(binding: FragmentSetPinDialogBinding) {
        with(binding.setPinButton) {
            text = stringProvider.translate(Translation.OK)
            transformToCenteredText()
            transformDotsToCenter()
            setOnClickListener {
                validate()
            }

            // In auto-validation mode the OK button is hidden and unfocusable, so the
            // forgotten-PIN button becomes the focus fallback.
            isFocusable = !args.type.autoValidation
            visibility = if (args.type.autoValidation) View.GONE else View.VISIBLE
        }
    }

    private fun validate() {
        when (args.type) {
            PinDialogType.CHECK_PARENTAL_PIN -> viewModel.checkParentalPin()
            PinDialogType.CHECK_CHILD_PIN -> viewModel.checkChildPin()
            PinDialogType.SET_PIN -> viewModel.setPin()
        }
    }

    private fun setForgottenPinButtonIfNeeded(binding: FragmentSetPinDialogBinding) {
        with(binding.forgottenPin) {
            text = stringProvider.translate(Translation.FORGOTTEN_PIN_QUESTION)
            transformToCenteredText()
            transformDotsToCenter()
            setOnClickListener {
                // A missing app config gives an empty method list. Navigation happens only when
                // openSectionOnSuccess carries a section; otherwise the click does nothing.
                val availableMethods = appUpdateCheckUtil.appConfig?.forgottenPinMethods ?: emptyList()
                val ss = availableMethods.toTypedArray()
                args.openSectionOnSuccess?.section?.let { section ->
                    safeNavigate(
                        PinDialogFragmentDirections.actionPinDialogFragmentToForgottenMethodsFragment(
                            ss,
                            section
                        )
                    )
                }
            }

            isFocusable = args.type.showForgottenPinButton
            visibility = if (args.type.showForgottenPinButton) View.VISIBLE else View.GONE
        }
    }

    private fun observeData() {
        // The subscription is stored in disposables and cleared in onDestroyView.
        disposables.add(
            mainRxBus.numberPressedMessage.subscribe { number ->
                viewModel.onPinKeyClicked(PinKey.Number(number.toString()))
            }
        )

        viewModel.inputs.observe(viewLifecycleOwner) { inputs ->
            val isEnabled = inputs.all { it !is PinInput.Empty }

            binding?.setPinButton?.updateEnabledStatus(isEnabled)

            pinInputAdapter.submitList(inputs)

            // This runs on every full emission, so in auto mode each complete inputs list triggers
            // another validate call.
            if (isEnabled) {
                if (args.type.autoValidation) validate()
                else focusActionButton()
            }
        }

        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            binding?.setPinButton?.startOrStopDotAnimation(isLoading)
        }

        viewModel.pinSetSuccessEvent.observe(
            viewLifecycleOwner
        ) {
            setFragmentResult(REQUEST_KEY_PIN, bundleOf(RESULT_KEY_PIN to true))
            // The result is set before dismissing, so the caller receives it as the dialog closes.
            dismissFragment()
        }

        viewModel.pinVerificationEvent.observe(viewLifecycleOwner) { isPinValid ->
            onPinVerificationEvent(isPinValid)
        }

        viewModel.errorEvent.observe(
            viewLifecycleOwner
        ) { error ->
            errorHandler.handleErrorAndShowToast(error)
        }
    }

    private fun onPinVerificationEvent(isValid: Boolean) {
        if (isValid) {
            // The dialog dismisses and the app goes home first, so the redirect screen is posted
            // after the home change.
            dismissFragment()
            screenManagerBus.goHomeMessage.post()
            redirectAfterSuccessVerification()
        } else {
            mainRxBus.showSimpleMessage.post(
                SimpleMessage.Params(
                    SimpleMessage.Type.ERROR,
                    stringProvider.translate(Translation.INCORRECT_PAIRING_CODE_PLEASE_TRY_AGAIN)
                )
            )
            (getPinKeyboardFragment() as? PinKeyboardFragment)?.setSelectedPosition(0)
        }
    }

    private fun getPinKeyboardFragment() =
        childFragmentManager.findFragmentById(PIN_KEYBOARD_CONTAINER_ID)

    // Forwards digit key presses as their numeric value (0-9)
    private val keyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        val code = KeyCode.from(keyCode)
        // Only ACTION_DOWN posts a digit; the matching key-up returns false. Android digit
        // keycodes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7.
        if (event.action == KeyEvent.ACTION_DOWN && code.isNumber()) {
            mainRxBus.numberPressedMessage.post(code.keyCode - KeyEvent.KEYCODE_0)
            true
        } else {
            false
        }
    }

    private fun dismissFragment() {
        // Clearing the shared screenshot stops a later dialog from reusing this one's background.
        SCREENSHOT = null
        dismiss()
    }

    private fun focusActionButton() {
        // Returns early when the view is already gone, for example if the keyboard callback fires
        // after onDestroyView.
        val binding = binding ?: return

        // When OK is disabled (slots still empty, or auto mode where it stays hidden), focus moves
        // to the forgotten-PIN button.
        if (binding.setPinButton.isEnabled) {
            binding.setPinButton.requestFocus()
        } else {
            binding.forgottenPin.requestFocus()
        }
    }

    private fun redirectAfterSuccessVerification() {
        val section = args.openSectionOnSuccess?.section
        val screen = args.openScreenOnSuccess?.screen
        // A target screen takes precedence; the section is used only when no screen was passed.
        if (screen != null) {
            screenManagerBus.changeScreenMessage.post(screen)
        } else {
            // With no section there is nothing to open. Any other section than PROFILE or SETTINGS throws.
            when (section) {
                null -> Unit
                MenuSection.Type.PROFILE -> screenManagerBus.changeScreenMessage.post(ProfileScreen())
                MenuSection.Type.SETTINGS -> screenManagerBus.changeMenuSectionTypeMessage.post(section)
                else -> throw UnsupportedOperationException("Unsupported MenuSection.Type for navigation.")
            }
        }
    }
}
