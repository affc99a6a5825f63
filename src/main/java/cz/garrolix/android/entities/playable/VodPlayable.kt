package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Genre
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEvent
import org.joda.time.Duration

/**
 * Playable VOD entry. The event is the one to play; without it the entry's first event is loaded.
 */
open class VodPlayable(override val playableData: VodPlayableData, timeInfo: TimeInfo) : Playable(timeInfo) {

    val vodEntry: VodEntry
        get() = playableData.vodEntry

    val vodEvent: VodEvent?
        get() = playableData.vodEvent

    /**
     * Name of the category the entry was opened from, if known.
     */
    val catalogNames: String?
        get() = vodEntry.sourceCategory?.name

    override val id: String
        get() = vodEntry.id.toString()

    override val title: String?
        get() = vodEntry.name

    override val description: String?
        get() = vodEntry.description

    /**
     * The entry gives its duration in seconds, e.g. 5400 gives 90 minutes.
     */
    override val duration: Duration?
        get() = vodEntry.duration?.let { Duration.standardSeconds(it.toLong()) }

    /**
     * Keeps only positive years, so 0 gives null.
     */
    override val year: String?
        get() = vodEntry.year?.takeIf { it > 0 }?.toString()

    override val rating: Double?
        get() = vodEntry.score?.toDouble()

    override val poster: String?
        get() = vodEntry.poster

    override val backdrop: String?
        get() = vodEntry.backdrop

    override val genres: List<Genre>
        get() = vodEntry.genres

    override val isContentLive: Boolean
        get() = false

    override val isPinProtected: Boolean
        get() = vodEntry.parentLock

    override val ratingAge: Int?
        get() = vodEntry.ratingAge

    override val canBePaused: Boolean
        get() = canBePlayed

    /**
     * Only entries the user has access to can be played.
     */
    override val canBePlayed: Boolean
        get() = vodEntry.isAccessible

    override val canBeResumed: Boolean
        get() = canBePlayed

    override val canBeSeeked: Boolean
        get() = canBePlayed

    override fun clone(): VodPlayable {
        return withClonedData(VodPlayable(playableData, timeInfo))
    }

    /**
     * Equality uses the entry id and the event, ignoring offsets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as VodPlayable
        return vodEntry.id == other.vodEntry.id && vodEvent?.id == other.vodEvent?.id
    }

    override fun hashCode(): Int {
        return vodEntry.id.hashCode()
    }
}
