package cz.garrolix.android.utils

import android.os.Handler
import android.os.Looper
import javax.inject.Inject

/**
 * One repeating task run on the main thread. Scheduling again replaces the previous task.
 */
class ScheduledTask @Inject constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    /**
     * The task first runs after delayMs, then every periodMs until cancel is called.
     */
    fun runDelayedRepeating(delayMs: Long, periodMs: Long, task: () -> Unit) {
        cancel()
        val repeating = object : Runnable {
            override fun run() {
                task()
                // The next run is queued only if this task was not cancelled or replaced meanwhile.
                if (runnable === this) {
                    handler.postDelayed(this, periodMs)
                }
            }
        }
        runnable = repeating
        handler.postDelayed(repeating, delayMs)
    }

    fun cancel() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }
}
