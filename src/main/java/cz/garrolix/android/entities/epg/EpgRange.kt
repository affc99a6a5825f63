/*
 * Room entity for a rectangle of the EPG grid: a time span on one axis and an inclusive span of
 * channel positions on the other. Ranges sort by start time only, while equality and hashing use
 * all four fields.
 */
package cz.garrolix.android.entities.epg

import androidx.room.Entity
import cz.garrolix.android.common.extensions.isEqualOrAfter
import cz.garrolix.android.common.extensions.isEqualOrBefore
import org.joda.time.DateTime
import org.joda.time.Hours

// todo refactoring and unit tests
@Entity(tableName = "epg_range", primaryKeys = ["start", "end", "channelFrom", "channelTo"])
data class EpgRange(var start: DateTime, var end: DateTime, var channelFrom: Int, var channelTo: Int): Comparable<EpgRange> {
    init {
        // Throws IllegalArgumentException when start is after end; a start equal to end is
        // allowed.
        require(!start.isAfter(end)) { "Start range can't be after end range ($this)" }
    }

    fun isInRangeX(dateTime: DateTime): Boolean {
        return dateTime.isEqualOrAfter(start) && dateTime.isEqualOrBefore(end)
    }

    fun isInRangeY(position: Int): Boolean {
        return channelFrom <= position && position <= channelTo
    }

    fun overlaps(range: EpgRange): Boolean {
        // True when one of range's endpoints lies inside this range, or range encloses this range, with inclusive ends.
        return isInRangeX(range.start) || isInRangeX(range.end) || range.isInRangeX(start)
    }

    /**
     * Only the time ends are compared, in either order, and the channel spans are ignored.
     * 10:00–12:00 and 12:00–13:00 are adjacent.
     */
    fun isAdjacentTo(range: EpgRange): Boolean {
        return start.isEqual(range.end) || end.isEqual(range.start)
    }

    fun getCenterTime(): DateTime {
        // Integer division truncates, so a span of 3 ms gives start plus 1 ms.
        return DateTime(start.millis + (end.millis - start.millis) / 2)
    }

    fun getHoursDuration(): Int {
        // Counts whole hours and truncates the rest, so 90 minutes gives 1.
        return Hours.hoursBetween(start, end).hours
    }

    override fun compareTo(other: EpgRange): Int {
        // Two ranges with the same start compare as 0 even when equals is false.
        return start.millis.compareTo(other.start.millis)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as EpgRange

        if (start != other.start)
            return false

        if (end != other.end)
            return false

        if (channelFrom != other.channelFrom)
            return false

        if (channelTo != other.channelTo)
            return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the instants in millis; DateTimes that are equal share their millis, so equal
        // ranges get the same hash.
        var result = start.millis.hashCode()
        result = 31 * result + end.millis.hashCode()
        result = 31 * result + channelFrom
        result = 31 * result + channelTo
        return result
    }

    override fun toString(): String {
        return "${start.toString("d.M.Y HH:mm")} - ${end.toString("d.M.Y HH:mm")} $channelFrom $channelTo"
    }
}
