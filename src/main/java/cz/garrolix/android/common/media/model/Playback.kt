/*
 * Base model for anything the player can play, wrapping a Playable whose start position it reads
 * and writes through. Subclasses supply the URL per device, and streamType is derived from that
 * URL. Equality and hash use only the playable.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playbase.PlayBase
import cz.garrolix.android.entities.playbase.StreamType
import org.joda.time.DateTime

sealed class Playback(
        open val playable: Playable
) {
    abstract fun clone(): Playback

    protected abstract val audioList: List<String>
    protected val now: DateTime get() = playable.now

    protected abstract val positionForPlaybackUrl: Long

    // Any assigned value is stored as a "cache" query parameter
    var urlSuffix: String = ""
        set(value) { field = "&cache=$value" }

    abstract val durationMs: Long?
    abstract val vastUrl: String?
    abstract val timedDataUrl: String?
    abstract val playBase: PlayBase
    abstract val secondaryPositionMs: Long?

    open val streamType: StreamType? get() {
        val url = getPlaybackUrl() ?: return null
        return when {
             // m3u8 is tested first, so a URL containing both markers is HLS; a URL with neither
             // falls to PROGRESSIVE.
             url.contains("m3u8") -> StreamType.HLS
             url.contains("mpd") -> StreamType.DASH
             else -> StreamType.PROGRESSIVE
        }
    }

    fun hasDrm() = playBase.hasDrm

    fun getAudioLanguageStringByIndex(audioLanguageIndex: Int): String? {
        // Any index outside the list, including a negative one, gives null.
        return audioList.getOrNull(audioLanguageIndex)
    }

    var startPositionMs: Long
        get() = playable.startPositionMs
        set(value) { playable.startPositionMs = value }

    abstract fun getPlaybackUrl(deviceType: DeviceType = DeviceType.MAIN): String?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Playback) return false

        // Playbacks of different subclasses are equal when their playables are equal.
        if (playable != other.playable) return false

        return true
    }

    override fun hashCode(): Int {
        return playable.hashCode()
    }
}
