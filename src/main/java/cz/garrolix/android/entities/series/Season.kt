/*
 * Groups episodes into broadcast or VOD seasons and compares seasons by id only. Broadcast seasons
 * read their id, name and number from season info, and VOD seasons read theirs from a category.
 */
package cz.garrolix.android.entities.series

import cz.garrolix.android.entities.eventdetail.response.SeasonInfo
import cz.garrolix.android.entities.vod.VodCategory

sealed class Season<out E : Episode> (
    open val episodes: List<E>,
) {
    abstract val id: Long
    abstract val name: String
    abstract val number: Int?

    fun findEpisode(id: Long?) =
        episodes.find { it.id != null && it.id == id }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Season<*>

        if (id != other.id) return false

        return true
    }

    override fun hashCode() = id.hashCode()

    class Broadcast(
        private val seasonInfo: SeasonInfo,
        episodes: List<Episode.Broadcast>,
    ) : Season<Episode.Broadcast>(episodes) {

        override val id
            get() = seasonInfo.id

        override val name
            get() = seasonInfo.title

        override val number
            get() = seasonInfo.number?.takeIf { it > 0 }

        // True when at least one episode holds recording info.
        fun hasRecordedEpisodes() = episodes.any { it.isRecorded() }
    }

    class Vod(
        private val seasonInfo: VodCategory,
        override val number: Int?,
        episodes: List<Episode.Vod>,
    ) : Season<Episode.Vod>(episodes) {

        /**
         * The category id is widened to Long to fit the shared id type.
         */
        override val id
            get() = seasonInfo.id.toLong()

        override val name
            get() = seasonInfo.name
    }
}
