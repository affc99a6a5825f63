/*
 * Collects a channel number typed on the remote and reports it through onChannelNumberSet before
 * dismissing itself. The input starts with the digit that opened the dialog. Each key press
 * restarts one countdown job: two seconds after an ordinary digit or backspace, half a second once
 * the number reaches maxChannelDigits, and at once on the center button. The countdown is
 * cancelled in onPause and restarted in onResume, so it never completes while the dialog is
 * paused.
 */
package cz.garrolix.androidtv.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import cz.garrolix.androidtv.databinding.FragmentChannelNumberDialogBinding
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.UserServiceUtil
import cz.garrolix.androidtv.util.maxChannelDigits
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(DialogFragment::class)
class ChannelNumberDialogFragment : Hilt_ChannelNumberDialogFragment() {

    companion object {
        private const val ARG_FIRST_NUMBER = "arg_first_number"
        private const val DELAY_AFTER_THIRD_DIGIT_MS = 500L
        private const val DELAY_AFTER_BUTTON_PRESS_MS = 2000L

        /**
         * The digit is kept in the arguments bundle so it survives fragment recreation;
         * onCreateView puts it into the input.
         */
        fun newInstance(firstNumber: Int) = ChannelNumberDialogFragment().apply {
            arguments = bundleOf(ARG_FIRST_NUMBER to firstNumber)
        }
    }

    lateinit var binding: FragmentChannelNumberDialogBinding

    /**
     * Called with the entered channel number
     */
    var onChannelNumberSet: ((Int) -> Unit)? = null

    private var onCompleteJob: Job? = null

    @Inject lateinit var userServiceUtil: UserServiceUtil

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelNumberDialogBinding.inflate(inflater, container, false).apply {
            // Caps the typed text at maxChannelDigits characters; onKeyPressed checks the same
            // limit to choose the delay.
            input.filters += InputFilter.LengthFilter(userServiceUtil.maxChannelDigits)
            input.append((arguments?.getInt(ARG_FIRST_NUMBER)).toString())
            // The listener runs before the EditText's own key handling and always returns false.
            // The view therefore still inserts the digit after onKeyPressed has looked at the
            // text.
            input.setOnKeyListener { _, keyCode, event ->
                if (event.action != KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener false
                }
                onKeyPressed(this, keyCode)
                return@setOnKeyListener false
            }
        }
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding.root
    }

    override fun onResume() {
        // restart the countdown whenever the dialog is resumed
        super.onResume()
        onComplete(DELAY_AFTER_BUTTON_PRESS_MS)
    }

    override fun onPause() {
        // the countdown is restarted in onResume
        onCompleteJob?.cancel()
        super.onPause()
    }

    private fun onKeyPressed(binding: FragmentChannelNumberDialogBinding, keyCode: Int) {
        when {
            // numeric buttons restart the countdown, shorter once the number is complete
            KeyCode.from(keyCode).isNumber() -> binding.input.text.toString()
                .plus(keyCode - KeyEvent.KEYCODE_0)
                .let { channelNumber ->
                    when {
                        // Leaves without touching the countdown; the length filter also rejects
                        // the extra digit, so the earlier timer still decides.
                        channelNumber.length > userServiceUtil.maxChannelDigits -> return
                        channelNumber.length == userServiceUtil.maxChannelDigits -> DELAY_AFTER_THIRD_DIGIT_MS
                        else -> DELAY_AFTER_BUTTON_PRESS_MS
                    }
                }
                .let { delay -> onComplete(delay) }

            // center button completes the dialog instantly
            KeyCode.from(keyCode).isCenter() -> onComplete()

            // backspace restarts the countdown
            KeyCode.from(keyCode).isBackspace() -> onComplete(DELAY_AFTER_BUTTON_PRESS_MS)
        }
    }

    private fun onComplete(nextDelay: Long? = null) {
        // Cancelling first keeps at most one pending completion; a null delay completes
        // immediately.
        onCompleteJob?.cancel()
        onCompleteJob = lifecycleScope.launch {
            nextDelay?.let { delay(it) }
            // Empty or non-numeric text gives null, so the callback is skipped but the dialog is
            // still dismissed.
            binding.input.text.toString().toIntOrNull()?.let { onChannelNumberSet?.invoke(it) }
            dismiss()
        }
    }
}
