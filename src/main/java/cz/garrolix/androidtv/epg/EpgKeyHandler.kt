package cz.garrolix.androidtv.epg

import android.view.KeyEvent
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.StandardKeyCode
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime

class EpgKeyHandler(
        private val disposables: CompositeDisposable,
        private val showCalendar: () -> Unit,
        private val showCalendarHint: () -> Unit,
) {
    /** All the pressed keys stream*/
    private val keyPublishSubject = PublishSubject.create<KeyInfo>()

    /** Last pressed key, used for long-click detection*/
    private var lastKeyEvent: KeyEvent? = null
    private var firstHorizontalKeyPushTime: DateTime? = DateTime.now()
    private var lastCalendarDisplayTimeMs: Long = 0

    /** Last time we pressed a HORIZONTAL key for previous-calculation.*/
    private var lastKeyPressedTime: DateTime? = null

    /** Handle the key-down
     *
     * @param code KeyCode requested
     * @param keyEvent additional parameters
     * @return true if the event was consumed, false otherwise
     */
    fun onKeyDown(code: Int, keyEvent: KeyEvent): Boolean {
        val keyCode = KeyCode.from(code)

        // pass the key event to the stream to observe
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // Only down events enter the stream, and before any filtering below, so presses
            // consumed as X or dropped by the horizontal filter still count toward the hint.
            keyPublishSubject.onNext(KeyInfo(keyCode, keyEvent))
        }

        // X key opens the calendar
        if (code == KeyEvent.KEYCODE_X) {
            // Returns before lastKeyEvent is updated, so an X press never takes part in the
            // held-center check.
            showCalendar.invoke()
            return true
        }

        // if isCenter key pressed time gap recognized then show calendar overlay
        if (keyEvent.repeatCount == 0) firstHorizontalKeyPushTime = null
        lastKeyEvent?.also {
            // A held center key arrives as consecutive down events with the same code; the hold is
            // timed from firstHorizontalKeyPushTime.
            if (keyCode.isCenter() && keyEvent.keyCode == it.keyCode && it.action == KeyEvent.ACTION_DOWN && keyEvent.action == KeyEvent.ACTION_DOWN) {
                // Center key held longer than the threshold -> show calendar overlay
                firstHorizontalKeyPushTime?.also {
                    val diff = DateTime.now().millis - it.millis
                        // With the 500 ms threshold, a repeat 600 ms after the timer started opens
                        // the calendar, and so does every later repeat, since the timer is not
                        // reset here.
                        if (diff > CALENDAR_SHOW_THRESHOLD_MS) {
                            // it might be long push so we show calendar overlay here but we have to remember time of it
                            lastCalendarDisplayTimeMs = System.currentTimeMillis()
                            showCalendar.invoke()
                        }
                } ?: run {
                    firstHorizontalKeyPushTime = DateTime.now()
                }
            }
        } ?: run {
            // On the very first event there is nothing to compare with, so the timer is cleared
            // and the next matching repeat restarts it.
            firstHorizontalKeyPushTime = null
        }
        lastKeyEvent = keyEvent

        // minor best-effort key-press filter
        if (keyCode.isLeft() || keyCode.isRight()) {
            // Kept so that a dropped event does not push the filter window forward.
            val previous = lastKeyPressedTime
            // An up event stamps now, so the check below sees a near-zero gap, consumes it and
            // restores the previous stamp.
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                lastKeyPressedTime = DateTime.now()
            }
            lastKeyPressedTime?.also {
                val diff = DateTime.now().minus(it.millis).millis
                // A down within 100 ms of the last accepted horizontal down is consumed: e.g.
                // accepted at 0 ms, repeat at 60 ms dropped, repeat at 130 ms accepted.
                if (diff < HORIZONTAL_KEY_PRESS_THRESHOLD_MS) {
                    // ignore the key
                    lastKeyPressedTime = previous
                    return true
                }
            }
            lastKeyPressedTime = DateTime.now()
        }

        return false
    }

    fun startObservingHints() {
        // buffer(3, 1) yields overlapping windows of the last three down events; rights at 0, 400
        // and 900 ms of eventTime show the hint, and a fourth at 1300 ms shows it again.
        Rx.subscribeObservable(
                keyPublishSubject
                        .buffer(3, 1)
                        .filter { // only horizontal navigation
                            it.all { it.code.isLeft() } || it.all { it.code.isRight() }
                        }
                        .filter {
                            // the three presses came within a short time window
                            it.last().event.eventTime - it.first().event.eventTime < 1 * 1000
                        },
                { showCalendarHint() },
                disposables = disposables
        )
    }

    companion object {
        /** Minimal required time to show calendar overlay in milliseconds */
        private const val CALENDAR_SHOW_THRESHOLD_MS = 500

        /** Time between the key presses to be valid, in milliseconds */
        private const val HORIZONTAL_KEY_PRESS_THRESHOLD_MS = 100
    }

    /** Model object holding the pushed key code and its event */
    internal class KeyInfo(val code: StandardKeyCode, val event: KeyEvent)
}
