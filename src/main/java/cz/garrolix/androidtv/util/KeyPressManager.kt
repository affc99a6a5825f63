/*
 * Turns raw key down and up events, including repeated downs from a held key, into per-event
 * callbacks plus one short or long press per press. Every event passes through onKeyPressed in a
 * fixed order: the callback may intercept it, then a different key code resets the press state,
 * then DOWN or UP handling updates the shared timestamps. Each repeated down schedules a simulated
 * UP on missingKeyUpHandler, so a press whose real up is lost still ends. Ups that arrive too soon
 * after a down or after another up are deferred and replayed later as simulated ups.
 */
package cz.garrolix.androidtv.util

import android.os.Looper
import android.view.KeyEvent

import cz.garrolix.androidtv.channel.list.scroll.KeyUpHandler
import cz.garrolix.androidtv.util.KeyPressManager.Action.DOWN
import cz.garrolix.androidtv.util.KeyPressManager.Action.UP
import cz.garrolix.androidtv.util.KeyPressManager.Interception.DONT_INTERCEPT

class KeyPressManager {
    companion object {
        /**
         * A long press fires once the held time exceeds this. It is checked only on DOWN, so the
         * key must auto-repeat past 1000 ms for it to fire.
         */
        private const val LONG_PRESS_TIME = 1000L
        /**
         * A real up closer than this to the previous up is deferred rather than handled.
         */
        private const val KEY_DELAY_BETWEEN_UPS_MS = 130L
        /**
         * Delay after which a scheduled simulated up re-enters onKeyPressed.
         */
        private const val KEY_DELAY_TRIGGERING_UP_AFTER_DOWN_MS = 130L
        /**
         * An up within this many ms of the last down counts as too early and is deferred.
         */
        private const val KEY_LEAST_ALLOWED_UP_AFTER_DOWN_MS = 25L
    }

    enum class Action {
        UP, DOWN;

        companion object {
            @JvmStatic
            fun fromKeyEventAction(keyEventAction: Int): Action {
                return when (keyEventAction) {
                    KeyEvent.ACTION_DOWN ->     DOWN
                    KeyEvent.ACTION_UP ->       UP
                    else ->                     throw IllegalArgumentException("Unsupported action")
                }
            }
        }
    }

    /**
     * interceptFlag stops all further processing in onKeyPressed, and consumeFlag is then returned
     * as its result.
     */
    enum class Interception(val interceptFlag: Boolean, val consumeFlag: Boolean) {
        DONT_INTERCEPT(false, false),
        INTERCEPT_AND_CONSUME(true, true),
        INTERCEPT_AND_DONT_CONSUME(true, false)
    }

    /**
     * Every method has a default body, so implementers override only what they need, and by
     * default nothing is intercepted or consumed.
     */
    interface Callback {
        fun shouldIntercept(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?): Interception {
            return DONT_INTERCEPT
        }

        fun shouldConsume(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?): Boolean {
            return false
        }

        fun onIntercept(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}

        fun onKeyChanged(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}

        fun onKeyDown(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}

        fun onKeyUp(action: Action, keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}

        fun onShortKeyPress(keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}

        fun onLongKeyPress(keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {}
    }

    /**
     * Callback that forwards short and long key presses to the given functions.
     */
    open class SimpleLongKeyPressCallback(val onShortKeyPress: (keyCode: StandardKeyCode, pressTimeMs: Long) -> Unit,
                                          val onLongKeyPress: (keyCode: StandardKeyCode, pressTimeMs: Long) -> Unit) : Callback {

        override fun onShortKeyPress(keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {
            onShortKeyPress(keyCode, pressTimeMs)
        }

        override fun onLongKeyPress(keyCode: StandardKeyCode, pressTimeMs: Long, payload: Any?) {
            onLongKeyPress(keyCode, pressTimeMs)
        }
    }

    /**
     * Every call site uses ?., so null silences all notifications, and consumption then falls back
     * to false.
     */
    var callback: Callback? = null
    /**
     * Time of the first down of the current press, and null between presses. It is kept across
     * repeated downs: a first down at 1000 and a repeat at 1600 give a press time of 600.
     */
    private var pressStartMs: Long? = null
    /**
     * Limits each press to one long press and suppresses the short press on up. It is reset only
     * after a real up completes.
     */
    private var wasLongPressSent: Boolean = false
    private val missingKeyUpHandler: KeyUpHandler = KeyUpHandler(Looper.getMainLooper())
    /**
     * Not cleared by an up, so a later event with a different key goes through handleKeyChange
     * even after a clean release.
     */
    private var lastKeyDown: StandardKeyCode? = null
    private var lastKeyDownTimeMs: Long? = null
    private var lastKeyUpTimeMs: Long? = null

    init {
        callback = SimpleLongKeyPressCallback(onShortKeyPress = { _, _ -> },
                                              onLongKeyPress = { _, _ -> })
    }

    /**
     * When no press is active the fallback is now itself, so the result is 0.
     */
    private fun computePressTime(now: Long): Long {
        return now - (pressStartMs ?: now)
    }

    fun onKeyPressed(keyEvent: KeyEvent, payload: Any? = null): Boolean {
        return onKeyPressed(keyEvent.action, keyEvent.keyCode, payload)
    }

    fun onKeyPressed(keyEventAction: Int, keyCode: Int, payload: Any? = null): Boolean {
        return onKeyPressed(Action.fromKeyEventAction(keyEventAction),
                            KeyCode.from(keyCode),
                            payload,
                            false)
    }

    fun onKeyPressed(action: Action, keyCode: StandardKeyCode, payload: Any? = null, isSimulated: Boolean = false): Boolean {
        val now = System.currentTimeMillis()

        // Interception is checked before any state changes, so an intercepted event leaves the
        // timestamps and any scheduled simulated up untouched.
        val interception = callback?.shouldIntercept(action, keyCode, computePressTime(now), payload)
        if (interception != null && interception.interceptFlag) {
            callback?.onIntercept(action, keyCode, computePressTime(now), payload)
            return interception.consumeFlag;
        }

        lastKeyDown?.let {
            // If we're getting down with different keyCode it means
            // that we've missed keyUp from previous press
            if (it != keyCode) {
                // This also runs for an UP. Afterwards the event is still handled normally, as
                // part of a fresh press.
                handleKeyChange(action, keyCode, now, payload)
            }
        }

        // A real event now describes the key state, so the pending fallback is removed, and the
        // DOWN path may schedule a new one.
        missingKeyUpHandler.remove()

        return when (action) {
            DOWN -> handleKeyDown(keyCode, now, payload)
            UP ->   handleKeyUp(keyCode, now, payload, isSimulated)
        }
    }

    /**
     * The runnable passes isSimulated=true, so the replayed up goes through interception like a
     * real one but skips the between-ups deferral.
     */
    private fun postDelayedKeyUp(keyCode: StandardKeyCode, payload: Any?) {
        missingKeyUpHandler.postDelayed({
            onKeyPressed(UP, keyCode, payload, true)
        }, KEY_DELAY_TRIGGERING_UP_AFTER_DOWN_MS)
    }

    /**
     * All timing state is cleared before notifying, so onKeyChanged always sees a press time of 0.
     * wasLongPressSent is left as it was.
     */
    private fun handleKeyChange(action: Action, keyCode: StandardKeyCode, now: Long, payload: Any?) {
        lastKeyDown = null
        lastKeyDownTimeMs = null
        lastKeyUpTimeMs = null
        pressStartMs = null
        callback?.onKeyChanged(action, keyCode, computePressTime(now), payload)
        missingKeyUpHandler.invokeCallback()
    }

    private fun handleKeyDown(keyCode: StandardKeyCode, now: Long, payload: Any?): Boolean {
        lastKeyDown = keyCode
        lastKeyDownTimeMs = now
        // The ?: keeps the original start across auto-repeat downs, so the press time keeps
        // growing.
        pressStartMs = pressStartMs ?: now

        // The press time is 0 only on the first down, so only repeats schedule the fallback. With
        // repeats every 50 ms, each one pushes the simulated up to 130 ms past the latest repeat.
        if (computePressTime(now) > 0) {
            postDelayedKeyUp(keyCode, payload)
        }

        callback?.onKeyDown(DOWN, keyCode, computePressTime(now), payload)
        // The first repeat strictly beyond 1000 ms fires the long press, for example a repeat at
        // 1050 ms after the first down.
        if (!wasLongPressSent && computePressTime(now) > LONG_PRESS_TIME) {
            wasLongPressSent = true
            callback?.onLongKeyPress(keyCode, computePressTime(now), payload)
        }

        return callback?.shouldConsume(DOWN, keyCode, computePressTime(now), payload) ?: false
    }

    private fun handleKeyUp(keyCode: StandardKeyCode, now: Long, payload: Any?, isSimulated: Boolean): Boolean {
        missingKeyUpHandler.remove()

        // An up arriving too soon after the down is postponed and simulated later
        lastKeyDownTimeMs?.let { lastKeyDown ->
            if ((now - lastKeyDown) < KEY_LEAST_ALLOWED_UP_AFTER_DOWN_MS) {
                lastKeyUpTimeMs = now
                postDelayedKeyUp(keyCode, payload)
                return true
            }
        }

        // Ups following each other too quickly are postponed as well,
        // only the last one is then simulated
        lastKeyUpTimeMs?.let { lastKeyUp ->
            if (!isSimulated && ((now - lastKeyUp) < KEY_DELAY_BETWEEN_UPS_MS)) {
                lastKeyUpTimeMs = now
                postDelayedKeyUp(keyCode, payload)
                return true
            }
        }

        lastKeyUpTimeMs = now
        val pressTime = computePressTime(now)

        callback?.onKeyUp(UP, keyCode, pressTime, payload)
        if (!wasLongPressSent) {
            callback?.onShortKeyPress(keyCode, pressTime, payload)
        }

        // The reset comes after the notifications, so callbacks still see the full press time. The
        // reset ends the press, so the next down starts a new one.
        pressStartMs = null
        wasLongPressSent = false

        val consume = callback?.shouldConsume(UP, keyCode, pressTime, payload) ?: false

        return consume;
    }
}
