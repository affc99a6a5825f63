/*
 * Plays a stored recording, taking its timing from the record info and its metadata from the
 * record's program when there is one. Playback and its controls depend only on the clock, the
 * expiry time and the enabled flag. Equality depends only on the record.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.extensions.isEqualOrBefore
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playbase.Program

import org.joda.time.DateTime
import org.joda.time.Duration

class PvrPlayable(override val playableData: PvrPlayableData, timeInfo: TimeInfo) :
        BroadcastPlayable(timeInfo) {

    val record = playableData.record

    override val program: Program?
        get() = record.program

    val recordInfo = playableData.record.recordInfo

    /**
     * Falls back to the recording's stream start when the base class gives no start time; endTime
     * does the same with the stream end.
     */
    override val startTime: DateTime
        get() = super.startTime ?: streamStartTime

    override val endTime: DateTime
        get() = super.endTime ?: streamEndTime

    override val streamStartTime: DateTime
        get() = recordInfo.startTime

    override val streamEndTime: DateTime
        get() = recordInfo.endTime

    /**
     * The length of the recorded window, e.g. 20:00 to 21:30 gives 90 minutes.
     */
    override val streamDuration: Duration
        get() = Duration.millis(streamEndTime.millis - streamStartTime.millis)

    /**
     * Uses the program's event id, or the record info id when the record has no program.
     */
    override val id: String
        get() = program?.eventId ?: recordInfo.id.toString()

    override val isContentLive: Boolean get() = program?.isLive(now) ?: false

    val expires: DateTime
        get() = recordInfo.expires

    override val canBePlayed: Boolean
        get() = startTime.isEqualOrBefore(now) && expires.isAfter(now) && recordInfo.enabled

    /**
     * The checks mirror canBePlayed, so PLAYABLE is returned exactly when canBePlayed is true.
     * Order decides which reason wins: a recording that has not started and is also disabled
     * reports NOT_STARTED_YET.
     */
    val playabilityType: PvrPlayabilityType
        get() = when {
                startTime.isAfter(now) -> PvrPlayabilityType.NOT_STARTED_YET
                expires.isEqualOrBefore(now) -> PvrPlayabilityType.EXPIRED
                !recordInfo.enabled -> PvrPlayabilityType.NOT_ENABLED
                else -> PvrPlayabilityType.PLAYABLE
            }

    override val canBePaused: Boolean
        get() = canBePlayed

    override val canBeResumed: Boolean
        get() = canBePlayed

    override val canBeSeeked: Boolean
        get() = canBePlayed

    /**
     * Offsets and other playable data are ignored, so two playables of the same record are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PvrPlayable) return false
        if (this.record != other.record) return false
        return true
    }

    override fun hashCode(): Int {
        return record.hashCode()
    }

    /**
     * Builds a new instance over the same data object, passes it through withClonedData and casts
     * the result back.
     */
    override public fun clone(): PvrPlayable {
        return withClonedData(PvrPlayable(playableData, timeInfo)) as PvrPlayable
    }

}
