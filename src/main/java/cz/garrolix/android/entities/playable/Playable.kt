/*
 * Common base for every playable, declaring the display metadata and playback capabilities that
 * subclasses provide. The start position and the broadcast offset are not stored here. They are
 * read and written through playableData's offsets, the same object that parcelize returns for
 * passing the playable along.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Genre
import org.joda.time.DateTime
import org.joda.time.Duration
import kotlin.math.roundToInt

sealed class Playable(protected val timeInfo: TimeInfo) {

    internal abstract val playableData: PlayableParcelable
    var skipInitialAds: Boolean = false

    abstract val id: String?

    abstract val title: String?

    abstract val description: String?

    abstract val duration: Duration?

    abstract val year: String?

    abstract val rating: Double?

    val ratingPercent: Int?
        get() = rating?.let { r -> (r / 5.0 * 100).roundToInt() }

    abstract val poster: String?

    abstract val backdrop: String?

    abstract val genres: List<Genre>

    val genresAsString: String?
        get() = if (genres.isNotEmpty()) {
            // Joins genre names with slashes, for example "Drama / Comedy". An empty genre list
            // gives null instead of an empty string.
            genres.joinToString(separator = " / ") { it.name }
        } else null

    abstract val isContentLive: Boolean

    abstract val isPinProtected: Boolean

    abstract val ratingAge: Int?

    abstract val canBePaused: Boolean

    abstract val canBePlayed: Boolean

    abstract val canBeResumed: Boolean

    abstract fun clone(): Playable

    abstract val canBeSeeked: Boolean

    var broadcastTimeDiffMs: Int
        get() = playableData.offsets.broadcastTimeDiffMs
        set(broadcastTimeDiffMs) {
            playableData.offsets.broadcastTimeDiffMs = broadcastTimeDiffMs
        }

    var startPositionMs: Long
        get() = playableData.offsets.startPositionMs
        set(startPositionMs) {
            // Negative positions are clamped, so -500 is stored as 0.
            playableData.offsets.startPositionMs = startPositionMs.coerceAtLeast(0L)
        }

    /**
     * The clone methods shown call this to carry the current start position and broadcast offset
     * over to the new instance before returning it.
     */
    fun <T : Playable> withClonedData(target: T): T {
        target.startPositionMs = startPositionMs
        target.broadcastTimeDiffMs = broadcastTimeDiffMs
        return target
    }

    val now: DateTime
        get() = timeInfo.now

    fun parcelize(): PlayableParcelable {
        return playableData
    }
}
