/*
 * Warns before autostop with a countdown of the seconds left, updated every second over the 15 000
 * ms warning interval. When the countdown ends, the dialog only dismisses itself; the manager's
 * own timer of the same length performs the stop. A key press cancels the countdown, restarts the
 * manager's schedule (which cancels the pending stop) and dismisses the dialog. onDestroyView
 * detaches the key listener and cancels the timer.
 */
package cz.garrolix.androidtv.playback.autostop

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.databinding.FragmentAutostopWarningDialogBinding

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class AutostopWarningDialogFragment : Hilt_AutostopWarningDialogFragment() {

    companion object {
        val TAG = AutostopWarningDialogFragment::class.java.simpleName
    }

    @Inject
    lateinit var autostopPlaybackManager: AutostopPlaybackManager

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Kept as a field so that both the key listener and onDestroyView can cancel it.
     */
    private var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAutostopWarningDialogBinding.inflate(inflater, container, false)

        binding.apply {
            autostopWarningDialogTitle.setText(stringProvider.translate(Translation.AUTOSTOP_PLAYBACK))
            autostopWarningDialogKeyToContinue.setText(stringProvider.translate(Translation.PRESS_ANY_KEY_TO_CONTINUE))
        }

        timer = object : CountDownTimer(AutostopPlaybackManager.WARNING_DIALOG_INTERVAL_MS, 1000L) {
            override fun onFinish() = dismissAllowingStateLoss()

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds are truncated, so 14 999 ms left shows as 14.
                binding.warningMessage.text = stringProvider.translate(Translation.PLAYBACK_WILL_BE_AUTOMATICALLY_STOPPED_IN_) + " ${millisUntilFinished / 1000}"
            }
        }.apply {
            start()
        }

        // Consumes every key event by returning true, so a back press also counts as continuing.
        dialog?.setOnKeyListener { _, _, _ ->
            timer?.cancel()
            autostopPlaybackManager.reschedule()
            dismissAllowingStateLoss()
            true
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Cancelling here stops further ticks from writing to the binding of a destroyed view.
        dialog?.setOnKeyListener(null)
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }
}
