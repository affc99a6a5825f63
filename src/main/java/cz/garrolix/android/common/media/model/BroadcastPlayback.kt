/*
 * Shared base for broadcast playbacks, taking audio, duration and VAST data from the channel, the
 * playable and an optional timeShift. It derives the URL position and the offset of the actual
 * start inside the stream window.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.StreamType
import cz.garrolix.android.entities.playbase.TimeShift
import org.joda.time.DateTime

sealed class BroadcastPlayback(
        override val playable: BroadcastPlayable,
        open val timeShift: TimeShift?
) : Playback(playable) {

    /**
     * Lazy values are computed once on first access, so later changes to the playable or timeShift
     * are not reflected.
     */
    override val audioList: List<String> by lazy { playable.channel.audioList }
    override val durationMs: Long? by lazy { playable.streamDuration?.millis }
    override val vastUrl: String? by lazy { timeShift?.vastUrl }

    override val positionForPlaybackUrl: Long
        get() {
            // DRM or HLS channels get 0; otherwise milliseconds are truncated to seconds, e.g.
            // 90500 ms gives 90.
            return if (playable.channel.hasDrm || playable.channel.streamType == StreamType.HLS) {
                0L
            } else {
                startPositionMs / 1000
            }
        }

    override val timedDataUrl: String? get() = timeShift?.timedataUrl

    val beginningOffsetMs: Long? get() {
        timeShift?.actualStartTime?.let { position ->
            val startTimeValue: DateTime?
            val endTimeValue: DateTime?

            if (this is TsPlayback) {
                endTimeValue = this.timeShift.endTime
                startTimeValue = this.timeShift.startTime
            } else {
                endTimeValue = playable.streamEndTime
                startTimeValue = playable.streamStartTime
            }

            if (startTimeValue != null && endTimeValue != null) {
                val duration = endTimeValue.millis - startTimeValue.millis
                val startTime = position.millis - startTimeValue.millis
                // E.g. a 10:00–11:00 window with actual start 10:15 gives 900000 ms; a start
                // before the window or past its end gives null.
                return startTime.takeIf { it >= 0 && it <= duration }
            }
        }

        return null
    }
}
