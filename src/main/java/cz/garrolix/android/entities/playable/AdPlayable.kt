/*
 * Wraps an AdPlayableData as a Playable for an advertisement. Title and duration come from the
 * data, while id, rating, poster, backdrop and genres are fixed as null or empty. Pausing, playing
 * and resuming are allowed but seeking is not, and the item never reports live content or PIN
 * protection.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Genre
import org.joda.time.Duration

class AdPlayable(override val playableData: AdPlayableData,
                 timeInfo: TimeInfo) : Playable(timeInfo) {

    val url: String = playableData.url

    /**
     * The clone is built on the same playableData instance, so it shares that offsets object with
     * this one. withClonedData then copies the start position and the broadcast offset onto it.
     */
    override fun clone(): AdPlayable {
        return withClonedData(AdPlayable(playableData, timeInfo))
    }

    override val title: String?
        get() = playableData.adTitle

    override val description: String?
        get() = ""

    override val duration: Duration?
        get() = playableData.adDuration

    override val year: String?
        get() =  null

    override val rating: Double?
        get() = null

    override val id: String?
        get() = null

    override val ratingAge: Int?
        get() = null

    override val poster: String?
        get() = null

    override val backdrop: String?
        get() = null

    override val isContentLive: Boolean
        get() = false

    override val isPinProtected: Boolean
        get() = false

    override val genres: List<Genre>
        get() = emptyList()

    override val canBePaused: Boolean
        get() = true

    override val canBePlayed: Boolean
        get() = true

    override val canBeResumed: Boolean
        get() = true

    override val canBeSeeked: Boolean
        get() = false

}
