/*
 * Describes playback of a video-on-demand event through its VodEventStream. The stream supplies
 * the playback, timed-data and VAST URLs, and the event supplies the duration in seconds,
 * converted to milliseconds. The position reported for the URL is always 0.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.playable.VodTrailerPlayable
import cz.garrolix.android.entities.playbase.PlayBase
import cz.garrolix.android.entities.vod.VodEventStream

class VodPlayback(
        override val playable: VodPlayable,
        private val vodEventStream: VodEventStream
) : Playback(playable) {

    /**
     * Falls back to an empty list when the playable has no vodEvent.
     */
    override val audioList: List<String>
            = playable.vodEvent?.audioList ?: emptyList()

    /**
     * Computed once at construction: 90 seconds becomes 90,000 ms, and a null event duration gives
     * null.
     */
    override val durationMs: Long?
            = vodEventStream.event.duration?.toLong()?.times(1000)

    override val playBase: PlayBase
        get() = vodEventStream

    /**
     * deviceType is not used; every device gets the stream's url.
     */
    override fun getPlaybackUrl(deviceType: DeviceType): String {
        return vodEventStream.stream.url
    }

    override val positionForPlaybackUrl: Long get() {
        return 0
    }

    override val secondaryPositionMs: Long?
        get() {
            // Trailers take their length from the stream's event, other playables from their own
            // duration; either can be null.
            return if (playable is VodTrailerPlayable) {
                vodEventStream.event.duration?.toLong()?.times(1000)
            } else {
                playable.duration?.millis
            }
        }

    override val timedDataUrl: String?
        get() = vodEventStream.stream.timedataUrl

    override val vastUrl: String?
        get() = vodEventStream.stream.vastUrl

    override fun clone(): VodPlayback {
        // The clone shares this vodEventStream instance.
        return VodPlayback(playable.clone(), vodEventStream)
    }
}
