/*
 * Base for playables tied to a channel broadcast. Most metadata comes from the Program that
 * subclasses supply, and falls back to the channel or to null when no program is known. Stream
 * times default to the program's start and end but can be overridden. The recording and
 * notification checks combine the channel's lock state, the program's availability and the current
 * time from TimeInfo.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isAllowed
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Genre
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime
import org.joda.time.Duration

sealed class BroadcastPlayable(timeInfo: TimeInfo) : Playable(timeInfo) {

    internal abstract override val playableData: BroadcastPlayableData

    abstract val program: Program?

    val channel: Channel
        get() = playableData.channel

    override val title: String?
        get() = program?.title ?: channel.title

    override val description: String?
        get() = program?.description

    override val duration: Duration?
        get() = program?.duration

    /**
     * Keeps only a positive integer year: "2019" stays "2019", while "0", "abc" or a missing year
     * give null.
     */
    override val year: String?
        get() = program?.year?.toIntOrNull()?.takeIf { it > 0 }?.toString()

    override val rating: Double?
        get() = program?.score

    override val poster: String?
        get() = program?.poster

    override val backdrop: String?
        get() = program?.backdrop

    override val genres: List<Genre>
        get() = program?.genres ?: emptyList()

    override val isPinProtected: Boolean
        get() = channel.isLockable

    override val ratingAge: Int?
        get() = program?.ratingAge

    open val startTime: DateTime?
        get() = program?.startTime

    open val endTime: DateTime?
        get() = program?.endTime

    open val streamStartTime: DateTime?
        get() = startTime

    open val streamEndTime: DateTime?
        get() =endTime

    open val streamDuration: Duration?
        get() {
            val start = streamStartTime
            val end = streamEndTime
            // Computed as end minus start in milliseconds, so 20:00 to 21:30 gives 90 minutes. It
            // is null if either time is unknown.
            return if (start != null && end != null) Duration.millis(end.millis - start.millis) else null
        }

    open val availableTo: DateTime?
        get() = program?.availableTo

    val canBeRecorded: Boolean
        get() {
            // A channel that is NO_ACCESS or NETWORK_NOT_ALLOWED is never recordable, whatever the
            // program allows.
            if (channel.locked in setOf(
                    Channel.Locked.NO_ACCESS,
                    Channel.Locked.NETWORK_NOT_ALLOWED
                )
            ) {
                return false
            }

            val program = program ?: return false

            // check timeshift or PVR availability
            if (program.availability == Program.Availability.TS) {
                val availableTo = program.availableTo
                // A timeshift program with no availableTo counts as recordable. Otherwise it must
                // still be available after now.
                if (availableTo?.isAfter(now) ?: true) {
                    return true
                }
            } else if (program.availability == Program.Availability.PVR_ALLOWED) {
                return true
            }
            return false
        }

    fun isRadio() : Boolean {
        val channel = channel
        return channel.type == Channel.ChannelType.RADIO
    }

    fun canSetNotifyAction(): Boolean {
        // True only on an allowed channel whose program has a start time after now. A null start
        // time gives false.
        if (!channel.isAllowed()) return false
        val startTime = startTime
        return startTime != null && startTime.isAfter(timeInfo.now)
    }

}
