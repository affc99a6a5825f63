package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo

/**
 * The trailer of a VOD entry. It plays its own event, so it is playable whenever the entry has a
 * trailer, even without access to the entry itself.
 */
class VodTrailerPlayable(override val playableData: VodTrailerPlayableData, timeInfo: TimeInfo) :
    VodPlayable(playableData, timeInfo) {

    override val canBePlayed: Boolean
        get() = vodEvent != null

    override fun clone(): VodTrailerPlayable {
        return withClonedData(VodTrailerPlayable(playableData, timeInfo))
    }
}
