/*
 * Describes playback of a PVR recording. The URL is the time-shift URL plus the inherited suffix
 * and a position parameter, VAST ads come from the time shift, and the play base is the recording
 * info rather than the time shift.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.PlayBase
import cz.garrolix.android.entities.playbase.TimeShift

class PvrPlayback(
        override val playable: PvrPlayable,
        override val timeShift: TimeShift
) : BroadcastPlayback(playable, timeShift) {

    override val playBase: PlayBase
        get() = playable.recordInfo

    override fun getPlaybackUrl(deviceType: DeviceType): String {
        return timeShift.url + urlSuffix + "&position=" + positionForPlaybackUrl
    }

    override val vastUrl: String?
        get() = timeShift.vastUrl

    override val secondaryPositionMs: Long?
        get() {
            // While the stream end is still after now, this gives the time elapsed since stream
            // start (start 10:00, now 10:20 gives 1,200,000 ms); otherwise it gives the whole
            // stream duration.
            return if (playable.streamEndTime.isAfter(now)) {
                Math.abs(now.millis - playable.streamStartTime.millis)
            } else {
                playable.streamDuration.millis
            }
        }

    override fun clone(): PvrPlayback {
        return PvrPlayback(playable.clone(), timeShift)
    }
}
