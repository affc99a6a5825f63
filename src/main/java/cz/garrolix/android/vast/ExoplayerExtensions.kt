package cz.garrolix.android.vast

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaylistTimeline
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MaskingMediaSource
import com.google.android.exoplayer2.source.SinglePeriodTimeline

/**
 * Compile-time switch; false makes getBroadcastPositionMs always return null.
 */
private const val ENABLE_BROADCAST_POSITION = true

fun SimpleExoPlayer.getBroadcastPositionMs(): Long? {
    if (!ENABLE_BROADCAST_POSITION)
        return null

    // Returns null unless the timeline is a playlist whose first child masks a
    // SinglePeriodTimeline.
    val playlistTimeline = currentTimelineNoThreadCheck as? PlaylistTimeline
    val maskingTimeline = playlistTimeline?.childTimelines?.firstOrNull() as? MaskingMediaSource.MaskingTimeline
    val baseTimeline = maskingTimeline?.timeline as? SinglePeriodTimeline

    return baseTimeline?.let { getBroadcastPositionFromTimeline(it) }
}

private fun SimpleExoPlayer.getBroadcastPositionFromTimeline(baseTimeline: SinglePeriodTimeline): Long? {
    val playbackInfo = playbackInfoNoThreadCheck
    val windowStartTimeMs = baseTimeline.windowStartTimeMs

    // Without a window start time there is no broadcast clock to offset.
    return if (windowStartTimeMs != C.TIME_UNSET) {
        // E.g. positionUs 5_000_000, windowPositionInPeriodUs 2_000_000 gives 3000 ms; integer
        // division truncates.
        val positionInWindowMs = (playbackInfo.positionUs - baseTimeline.windowPositionInPeriodUs) / 1000
        windowStartTimeMs + positionInWindowMs
    } else null
}
