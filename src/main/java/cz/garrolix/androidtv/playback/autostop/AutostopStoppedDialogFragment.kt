/*
 * Shows a non-cancelable dialog telling the user that playback was stopped automatically, with a
 * single button to continue. The playable to resume travels in the fragment arguments as a
 * PlayableParcelable. newInstance stores it there, and onCreateDialog rebuilds it through
 * PlayableFactory. Pressing the button restarts the autostop schedule and then asks the manager to
 * play that playable.
 */
package cz.garrolix.androidtv.playback.autostop

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PlayableParcelable
import cz.garrolix.androidtv.util.focusPositiveButton

import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(DialogFragment::class)
class AutostopStoppedDialogFragment : Hilt_AutostopStoppedDialogFragment() {

    companion object {
        val TAG = AutostopStoppedDialogFragment::class.java.simpleName

        private const val ARG_PLAYABLE_TO_RESUME = "arg_playable_to_resume"

        /**
         * Putting the playable in the arguments lets it survive fragment recreation, which a plain
         * field would not.
         */
        fun newInstance(playableToResume: Playable) = AutostopStoppedDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PLAYABLE_TO_RESUME, playableToResume.parcelize())
            }
        }
    }

    @Inject
    lateinit var autostopPlaybackManager: AutostopPlaybackManager

    @Inject
    lateinit var playableFactory: PlayableFactory

    @Inject
    lateinit var stringProvider: StringProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        // Throws IllegalArgumentException when the fragment was not created through newInstance or
        // the argument has another type.
        val playableToResume = (arguments?.getParcelable(ARG_PLAYABLE_TO_RESUME) as? PlayableParcelable)
                ?: throw IllegalArgumentException("provide instance of Playable")
        val playable = playableFactory.fromPlayableParcelable(playableToResume)

        val dialog = AlertDialog.Builder(activity)
                .setTitle(stringProvider.translate(Translation.AUTOSTOP_PLAYBACK))
                .setMessage(stringProvider.translate(Translation.PLAYBACK_WAS_AUTOMATICALLY_STOPPED_PRESS_OK_TO_CONTINUE))
                .setPositiveButton(stringProvider.translate(Translation.CONTINUE_WATCHING)) { _, _ ->
                    autostopPlaybackManager.reschedule()
                    autostopPlaybackManager.play(playable)
                }
                .setCancelable(false)
                .create()

        // DialogFragment applies its own cancelable flag to the dialog, so this is set as well as
        // the builder's flag. Back presses and outside touches then cannot dismiss the dialog.
        isCancelable = false
        return dialog.focusPositiveButton()
    }
}
