package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isAllowed
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Genre
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Channel-bound playable. Most metadata comes from the current program and is null when there is
 * none.
 */
sealed class BroadcastPlayable(timeInfo: TimeInfo) : Playable(timeInfo) {

    internal abstract override val playableData: BroadcastPlayableData

    abstract fun getProgram(): Program?

    fun getChannel(): Channel {
        return playableData.channel
    }

    override val title: String?
        get() = getProgram()?.title ?: getChannel().title

    override val description: String?
        get() = getProgram()?.description

    override val duration: Duration?
        get() = getProgram()?.duration

    /**
     * Keeps only positive integer years. "2019" stays, while "0", "-5" or "n/a" give null.
     */
    override val year: String?
        get() = getProgram()?.year?.toIntOrNull()?.takeIf { it > 0 }?.toString()

    override val rating: Double?
        get() = getProgram()?.score

    override val poster: String?
        get() = getProgram()?.poster

    override val backdrop: String?
        get() = getProgram()?.backdrop

    override val genres: List<Genre>
        get() = getProgram()?.genres ?: emptyList()

    override val isPinProtected: Boolean
        get() = getChannel().isLockable()

    override val ratingAge: Int?
        get() = getProgram()?.ratingAge

    open val startTime: DateTime?
        get() = getProgram()?.startTime

    open val endTime: DateTime?
        get() = getProgram()?.endTime

    open val streamStartTime: DateTime?
        get() = startTime

    open val streamEndTime: DateTime?
        get() =endTime

    open val streamDuration: Duration?
        get() {
            val start = streamStartTime
            val end = streamEndTime
            // Null unless both ends are known. For example, 20:00 to 21:30 gives 5400000 ms.
            return if (start != null && end != null) Duration.millis(end.millis - start.millis) else null
        }

    open val availableTo: DateTime?
        get() = getProgram()?.availableTo

    val canBeRecorded: Boolean
        get() {
            // Channels without access, or not allowed on this network, are never recordable,
            // whatever the program allows.
            if (getChannel().locked in setOf(
                    Channel.Locked.NO_ACCESS,
                    Channel.Locked.NETWORK_NOT_ALLOWED
                )
            ) {
                return false
            }

            val program = getProgram() ?: return false

            // check timeshift or PVR availability
            if (program.availability == Program.Availability.TS) {
                val availableTo = program.availableTo
                // A timeshift program stays recordable while availableTo is unknown or still in
                // the future.
                if (availableTo?.isAfter(now) ?: true) {
                    return true
                }
            } else if (program.availability == Program.Availability.PVR_ALLOWED) {
                return true
            }
            return false
        }

    fun isRadio() : Boolean {
        val channel = getChannel()
        return channel.type == Channel.ChannelType.RADIO
    }

    fun canSetNotifyAction(): Boolean {
        if (!getChannel().isAllowed()) return false
        // Copied to a local because the open getter may return a different value on each call. The
        // start must be strictly after now.
        val startTime = startTime
        return startTime != null && startTime.isAfter(timeInfo.now)
    }

}
