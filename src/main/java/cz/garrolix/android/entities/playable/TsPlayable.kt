/*
 * Plays a program from the timeshift buffer, with its stream window optionally widened by the
 * channel's timeshift margins. Whether it can be played, paused, resumed or seeked is decided by
 * isTsPlayable at the current time. Equality depends only on the program.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isLive

import org.joda.time.DateTime
import org.joda.time.Duration

class TsPlayable(
        override val playableData: TsPlayableData,
        private val usesTsOverrun: Boolean,
        timeInfo: TimeInfo
) : BroadcastPlayable(timeInfo) {

    /**
     * Unlike the recording's program, this one is non-null, so the timing getters use it directly.
     */
    override val program = playableData.program

    override val startTime: DateTime
        get() = program.startTime

    override val endTime: DateTime
        get() = program.endTime

    /**
     * Falls back to zero when the base class gives no duration.
     */
    override val duration: Duration
        get() = super.duration ?: Duration.ZERO

    /**
     * Example: a program from 20:00 to 21:00 with a 5 minute before margin and a 10 minute after
     * margin has a stream from 19:55 to 21:10, so streamDuration is 75 minutes; without overrun it
     * is 60 minutes.
     */
    override val streamStartTime: DateTime
        get() = if (usesTsOverrun) {
            startTime.minus(channel.timeshiftBeforeEventDuration)
        } else {
            startTime
        }

    override val streamEndTime: DateTime
        get() = if (usesTsOverrun) {
            endTime.plus(channel.timeshiftAfterEventDuration)
        } else {
            endTime
        }

    override val streamDuration: Duration
        get() = Duration.millis(streamEndTime.millis - streamStartTime.millis)

    override val id: String
        get() = program.eventId

    override val isContentLive: Boolean get() = program.isLive(now)

    override val canBePlayed: Boolean
        get() = isTsPlayable(program, channel, now)

    override val canBePaused: Boolean
        get() = canBePlayed

    override val canBeResumed: Boolean
        get() = canBePlayed

    override val canBeSeeked: Boolean
        get() = canBePlayed

    /**
     * Only the program is compared; the channel, overrun flag and offsets are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TsPlayable) return false
        if (this.program != other.program) return false
        return true
    }

    override fun hashCode(): Int {
        return program.hashCode()
    }

    override public fun clone(): TsPlayable {
        return withClonedData(TsPlayable(playableData, usesTsOverrun, timeInfo)) as TsPlayable
    }

}
