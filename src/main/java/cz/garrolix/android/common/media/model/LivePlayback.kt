/*
 * Plays a live channel, building its URL from the channel stream, or a Chromecast stream, plus the
 * cache suffix. A timeShift may be attached later; when set and the playable has a program,
 * convertToTsPlayback turns this into a TsPlayback through the converter, carrying position and
 * suffix over.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.containers.ChromecastStreamContainer
import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playbase.PlayBase
import cz.garrolix.android.entities.playbase.StreamType
import cz.garrolix.android.entities.playbase.TimeShift
import kotlin.math.abs

class LivePlayback(override val playable: LivePlayable) : BroadcastPlayback(playable, null) {

    override var timeShift: TimeShift? = null
    var isTimeShiftInitialized = false

    /**
     * The clone gets a cloned playable but shares the same timeShift reference.
     */
    override fun clone(): LivePlayback = LivePlayback(playable.clone()).also {
        it.timeShift = this.timeShift
        it.isTimeShiftInitialized = this.isTimeShiftInitialized
    }

    override val playBase: PlayBase get() = playable.channel
    /**
     * Always -1 here, unlike the seconds-based value in BroadcastPlayback.
     */
    override val positionForPlaybackUrl = -1L

    override fun getPlaybackUrl(deviceType: DeviceType): String? {
        // The UDP address is read but not used for the URL
        playable.channel.udp
        val baseUrl = when (deviceType) {
            DeviceType.MAIN -> {
                playable.channel.stream
            }
            DeviceType.CHROMECAST -> {
                // Falls back to the channel stream when no Chromecast stream is found for the
                // channel id.
                ChromecastStreamContainer.getChromecastStream(playable.channel.id) ?: playable.channel.stream
            }
        }

        // A null base gives null; otherwise the suffix, either empty or "&cache=…", is appended.
        return baseUrl?.plus(urlSuffix)
    }

    override val streamType: StreamType? get() {
        val url = getPlaybackUrl()
        return if (url == null) {
            null
        } else if (url.startsWith("udp")) {
            StreamType.OTHER
        } else {
            playable.channel.streamType
        }
    }

    override val vastUrl: String? get() = playable.channel.vastUrl ?: timeShift?.vastUrl

    override val secondaryPositionMs: Long? get() = playable.streamStartTime?.let {
        // E.g. now 10:30:00, stream start 10:00:00 and a diff of 5000 ms give 1795000 ms; abs
        // keeps the result non-negative.
        abs(now.millis - it.millis - playable.broadcastTimeDiffMs)
    }

    /**
     * Null when there is no timeShift, no program, or the converter fails. The position,
     * broadcastTimeDiffMs and a set cache value carry over.
     */
    fun convertToTsPlayback(playableConverter: PlayableConverter, positionMs: Long = startPositionMs): TsPlayback? {
        return timeShift?.takeIf { playable.program != null }
                ?.let { timeShift ->
                    playableConverter.convertLivePlayableToTsPlayable(playable)?.let {
                        it.startPositionMs = positionMs
                        it.broadcastTimeDiffMs = playable.broadcastTimeDiffMs
                        TsPlayback(it, timeShift)
                    }
                }?.apply { this@LivePlayback.urlSuffix.takeIf { it.isNotEmpty() }?.let { urlSuffix = it.removePrefix("&cache=") } }
    }
}
