/*
 * Describes time-shifted playback of a broadcast. The URL and VAST URL come from the time shift,
 * and the time shift is also the play base. The position is corrected by the playable's broadcast
 * time difference.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.PlayBase
import cz.garrolix.android.entities.playbase.TimeShift

class TsPlayback(
        override val playable: TsPlayable,
        override val timeShift: TimeShift
) : BroadcastPlayback(playable, timeShift) {

    /**
     * Unlike a recording, the play base here is the time shift itself.
     */
    override val playBase: PlayBase
        get() = timeShift

    override fun getPlaybackUrl(deviceType: DeviceType): String {
        return timeShift.url + urlSuffix + "&position=" + positionForPlaybackUrl
    }

    override val vastUrl: String?
        get() = timeShift.vastUrl

    override val secondaryPositionMs: Long
        get() {
            return if (playable.streamEndTime.isAfter(now)) {
                // Same as for recordings, but broadcastTimeDiffMs is also subtracted: start 10:00,
                // now 10:20 and a diff of 60,000 give 1,140,000 ms. abs keeps the result
                // non-negative if the diff exceeds the elapsed time.
                Math.abs(now.millis - playable.streamStartTime.millis - playable.broadcastTimeDiffMs)
            } else {
                playable.streamDuration.millis
            }
        }

    /**
     * Uses the same condition that makes secondaryPositionMs return elapsed time rather than the
     * full duration.
     */
    val isStartOver: Boolean
        get() = playable.streamEndTime.isAfter(now)

    override fun clone(): TsPlayback {
        // Passes playable.clone() but reuses the same timeShift reference.
        return TsPlayback(playable.clone(), timeShift)
    }
}
