package cz.garrolix.android.vast

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline

/**
 * Compile-time switch; false makes getBroadcastPositionMs always return null.
 */
private const val ENABLE_BROADCAST_POSITION = true

/**
 * Broadcast (wall-clock) time of the playback position, or null when the current window has no
 * start time (no program date time in the stream). Like every player getter, it must be called on
 * the player's application thread.
 */
fun SimpleExoPlayer.getBroadcastPositionMs(): Long? {
    if (!ENABLE_BROADCAST_POSITION)
        return null

    val timeline = currentTimeline
    if (timeline.isEmpty) return null

    val window = timeline.getWindow(currentMediaItemIndex, Timeline.Window())
    return getBroadcastPositionFromWindow(window)
}

private fun SimpleExoPlayer.getBroadcastPositionFromWindow(window: Timeline.Window): Long? {
    val windowStartTimeMs = window.windowStartTimeMs

    // Without a window start time there is no broadcast clock to offset.
    return if (windowStartTimeMs != C.TIME_UNSET) {
        // currentPosition is the position in the window, e.g. window start 10:00:00.000 and
        // position 3000 ms give 10:00:03.000.
        windowStartTimeMs + currentPosition
    } else null
}
