/*
 * Adapts an ad playable to the Playback contract: URL and duration come straight from the
 * playable, while audio, positions, VAST and timed data are fixed empty, zero or null values.
 */
package cz.garrolix.android.common.media.model

import cz.garrolix.android.common.media.DeviceType
import cz.garrolix.android.entities.ad.AdPlayBase
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playbase.PlayBase

class AdPlayback(override val playable: AdPlayable) : Playback(playable) {

    override fun clone(): Playback = AdPlayback(playable.clone())
    override val audioList: List<String> = emptyList()
    override val durationMs: Long? get() = playable.duration?.millis
    override fun getPlaybackUrl(deviceType: DeviceType) = playable.url
    /**
     * A new AdPlayBase is built on each read, and Playback.hasDrm reads through it.
     */
    override val playBase: PlayBase get() = AdPlayBase()
    override val positionForPlaybackUrl: Long = 0
    override val secondaryPositionMs: Long = 0
    override val vastUrl: String? = null
    override val timedDataUrl: String? = null
}
