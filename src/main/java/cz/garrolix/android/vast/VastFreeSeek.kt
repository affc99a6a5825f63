package cz.garrolix.android.vast

import android.os.SystemClock

import cz.garrolix.android.entities.playable.BroadcastPlayable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlin.math.ceil

/**
 * Free seek: for a number of seconds after a time-shift or PVR playable starts, ads can be seeked
 * over and aren't played. The window starts when a new playable is passed to update().
 */
@Singleton
class VastFreeSeek
@Inject
constructor(
    @Named("pref_free_seek_duration_seconds") private val prefFreeSeekDurationSeconds: Int?
) {

    private var lastPlayable: BroadcastPlayable? = null

    /**
     * End of the free seek window on the elapsed-realtime clock, null without a window.
     */
    private var activeUntilMs: Long? = null

    val isActive: Boolean
        get() = getRemainingMs() > 0

    /**
     * Whole seconds left, rounded up, so 4.2 s left gives 5. Zero when free seek is not active.
     */
    val remainingSeconds: Int
        get() = ceil(getRemainingMs() / 1000.0).toInt()

    /**
     * Passing the same playable again keeps the running window. The preference, when set, replaces
     * the seconds given by the server; zero or less means no free seek.
     */
    fun update(playable: BroadcastPlayable, freeSeekSeconds: Int?) {
        if (playable == lastPlayable) return

        lastPlayable = playable
        val seconds = prefFreeSeekDurationSeconds ?: freeSeekSeconds
        activeUntilMs = seconds?.takeIf { it > 0 }?.let { SystemClock.elapsedRealtime() + it * 1000L }
    }

    fun reset() {
        lastPlayable = null
        activeUntilMs = null
    }

    private fun getRemainingMs(): Long {
        val until = activeUntilMs ?: return 0
        return (until - SystemClock.elapsedRealtime()).coerceAtLeast(0)
    }
}
