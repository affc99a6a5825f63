package cz.garrolix.androidtv.channel.list.scroll

import android.os.Handler
import android.os.Looper

/**
 * Holds at most one pending key-up callback on the given looper. Posting a new one replaces the
 * pending one.
 */
class KeyUpHandler(looper: Looper) {

    private val handler = Handler(looper)
    private var pendingCallback: Runnable? = null

    fun postDelayed(callback: () -> Unit, delayMs: Long) {
        remove()
        val runnable = Runnable {
            pendingCallback = null
            callback()
        }
        pendingCallback = runnable
        handler.postDelayed(runnable, delayMs)
    }

    /**
     * Drops the pending callback without running it.
     */
    fun remove() {
        pendingCallback?.let { handler.removeCallbacks(it) }
        pendingCallback = null
    }

    /**
     * Runs the pending callback now, if there is one, instead of waiting for its delay.
     */
    fun invokeCallback() {
        val runnable = pendingCallback ?: return
        remove()
        runnable.run()
    }
}
