/*
 * Schedules automatic stopping of playback. While the player is playing, a timer shows a warning
 * dialog after the configured duration, then releases the player 15 000 ms later and shows a
 * dialog offering to resume. While the player is not playing, scheduling polls every 5 000 ms
 * until it is. The background modes skip the warning and keep the stopped playable until
 * onAppResumed shows the resume dialog. Each scheduling method first drops that playable and
 * clears every pending timer, so a new schedule replaces the old one.
 */
package cz.garrolix.androidtv.playback.autostop

import androidx.fragment.app.FragmentManager

import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.PlayerScreen
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Reusable

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@Reusable
class AutostopPlaybackManager @Inject constructor(
    private val fragmentManager: FragmentManager,
    private val preferenceUtil2: PreferenceUtil2,
    private val mediaController: MediaController,
    private val playbackQueue: PlaybackQueue,
    private val screenManagerBus: ScreenManagerBus
) {

    private val disposables = CompositeDisposable()
    /**
     * Playable stopped while the app was in the background. It is held until onAppResumed shows
     * the resume dialog, and any reschedule discards it.
     */
    private var pendingStoppedPlayable: Playable? = null

    private enum class Mode { PIP, MINIMIZED, MINIMIZED_IMMEDIATELY }

    fun reschedule() {
        pendingStoppedPlayable = null
        disposables.clear()
        // A null preference disables autostop. Timers were already cleared above, so an earlier
        // schedule is cancelled as well.
        val autostopDuration = preferenceUtil2.autostopPlaybackDuration ?: return
        val duration = autostopDuration.millis

        if (mediaController.playerState != PlayerState.PLAYING) {
            // Re-enters reschedule every 5 000 ms, so the countdown starts only once playback is
            // running. A paused player is therefore checked again and again rather than stopped.
            Rx.delayUI({ reschedule() }, POLL_INTERVAL_WHEN_PLAYER_INACTIVE, disposables)
        } else {
            // The stop is chained inside the warning callback using the same disposables. A
            // reschedule during the 15 000 ms warning, such as a key press on the warning dialog,
            // therefore cancels it.
            Rx.delayUI({
                showWarningDialog()
                Rx.delayUI({ stopPlaybackAndShowDialog() }, WARNING_DIALOG_INTERVAL_MS, disposables)
            }, duration, disposables)
        }
    }

    fun rescheduleIfAppMinimized() = rescheduleWithoutWarning(Mode.MINIMIZED)

    fun rescheduleIfPipMode() = rescheduleWithoutWarning(Mode.PIP)

    fun onPipModeCancelled() = rescheduleWithoutWarning(Mode.MINIMIZED_IMMEDIATELY)

    private fun rescheduleWithoutWarning(mode: Mode) {
        pendingStoppedPlayable = null
        disposables.clear()
        val autostopDuration = preferenceUtil2.autostopPlaybackDuration ?: return
        val duration = autostopDuration.millis

        if (mediaController.playerState != PlayerState.PLAYING) {
            Rx.delayUI({ rescheduleWithoutWarning(mode) }, POLL_INTERVAL_WHEN_PLAYER_INACTIVE, disposables)
        } else {
            // PIP uses the user's duration, and MINIMIZED uses a fixed 300 000 ms (5 × 60 000).
            // MINIMIZED_IMMEDIATELY stops at once without scheduling anything.
            val actualDuration = when (mode) {
                Mode.PIP -> duration
                Mode.MINIMIZED -> AUTOSTOP_WHEN_APP_MINIMIZED_MS
                Mode.MINIMIZED_IMMEDIATELY -> {
                    stopOnBackground()
                    return
                }
            }
            Rx.delayUI({ stopOnBackground() }, actualDuration, disposables)
        }
    }

    private fun capturePlayable(): Playable? {
        return mediaController.capturePlayback()?.playable
    }

    private fun showWarningDialog() {
        AutostopWarningDialogFragment()
                .let { fragmentManager.beginTransaction().add(it, AutostopWarningDialogFragment.TAG) }
                .commitAllowingStateLoss()
    }

    internal fun stopPlaybackAndShowDialog() {
        // With nothing captured, playback is not released and no dialog appears, since there is
        // nothing to resume.
        val playable = capturePlayable() ?: return
        stopPlayback()
        showStoppedDialog(playable)
    }

    private fun stopOnBackground() {
        // Stores the playable, which may be null, instead of showing a dialog while the app is in
        // the background.
        pendingStoppedPlayable = capturePlayable()
        stopPlayback()
    }

    private fun showStoppedDialog(playableToResume: Playable) {
        AutostopStoppedDialogFragment.newInstance(playableToResume)
                .let { fragmentManager.beginTransaction().add(it, AutostopStoppedDialogFragment.TAG) }
                .commitAllowingStateLoss()
    }

    /**
     * Shows the resume dialog once for a playable stopped in the background and then clears it.
     * Otherwise it starts a normal schedule with a warning.
     */
    fun onAppResumed() {
        pendingStoppedPlayable?.let {
            showStoppedDialog(it)
            pendingStoppedPlayable = null
        } ?: run {
            reschedule()
        }
    }

    fun hideAllDialogsAndReschedule() {
        fragmentManager.beginTransaction().apply {
            // Removes whichever of the two autostop dialogs are present in one transaction, then
            // starts a fresh schedule.
            listOf(AutostopWarningDialogFragment.TAG, AutostopStoppedDialogFragment.TAG).forEach { tag ->
                fragmentManager.findFragmentByTag(tag)?.let { fragment ->
                    remove(fragment)
                }
            }
        }.commitAllowingStateLoss()
        reschedule()
    }

    private fun stopPlayback() {
        mediaController.releasePlayer()
    }

    /**
     * Resumes by posting a player screen change that carries the queue's current play context and
     * attributes the play to SourcePlay.PLAYER.
     */
    fun play(playable: Playable) {
        screenManagerBus.changeScreenMessage.post(
                PlayerScreen(PlayerFragment.Arguments(
                        playable = playable,
                        playContext = playbackQueue.playContext,
                        playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.PLAYER, playable.id)
                )
        ))
    }

    /**
     * Only cancels timers; pendingStoppedPlayable is left unchanged.
     */
    fun destroy() {
        disposables.clear()
    }

    companion object {
        /**
         * Public because the warning dialog's countdown uses the same length, which keeps the
         * dialog and the scheduled stop in step.
         */
        const val WARNING_DIALOG_INTERVAL_MS = 15000L // [ms]
        private const val AUTOSTOP_WHEN_APP_MINIMIZED_MS = 5 * 60000L // [ms]
        private const val POLL_INTERVAL_WHEN_PLAYER_INACTIVE = 5 * 1000L // [ms]
    }
}
