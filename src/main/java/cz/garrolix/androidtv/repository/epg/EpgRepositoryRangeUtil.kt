package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.common.extensions.hourFloor
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.entities.epg.EpgRange
import java.util.TreeMap
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

class EpgRepositoryRangeUtil @Inject constructor(var epgEdgeInfo: EpgEdgeInfo) {

    /**
     * Rebuilt on every read, so it always follows the current edges from epgEdgeInfo.
     */
    val maxRange: EpgRange
        get() = EpgRange(
                epgEdgeInfo.getLeftEdge(),
                epgEdgeInfo.getRightEdge(),
                0,
                Int.MAX_VALUE
        )

    /**
     * Prepare range in order:
     * 1) do not exceed left edge
     * 2) do not exceed right edge
     * 3) hour floor both start and end
     */
    fun prepareRange(startTime: DateTime, endTime: DateTime): EpgRange {
        return prepareRange(EpgRange(startTime, endTime, 0, Int.MAX_VALUE))
    }

    /**
     * Prepared range starting and ending at centerTime.
     */
    fun prepareRangeAsKey(centerTime: DateTime): EpgRange {
        return prepareRange(centerTime, centerTime)
    }

    /**
     * Mutates the given range in place and returns the same instance. Clamping runs before
     * flooring, so a left edge that is not on the hour ends up floored below that edge.
     */
    fun prepareRange(range: EpgRange): EpgRange {
        Timber.d("#epg #cache Prepare cache BEFORE > $range")
        if (range.start.isBefore(maxRange.start)) {
            range.start = maxRange.start
        }
        if (range.end.isAfter(maxRange.end)) {
            range.end = maxRange.end
        }
        range.start = range.start.hourFloor()
        range.end = range.end.hourFloor()
        Timber.d("#epg #cache Prepare cache AFTER > $range")
        return range
    }

    fun getSegmentRange(dateTime: DateTime): EpgRange {
        // SEGMENT_HOURS * 30 minutes is half a segment, so before clamping the range spans one
        // whole segment centred on dateTime.
        val start = dateTime.minusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30)
        val end = dateTime.plusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30)
        return prepareRange(EpgRange(start, end, 0, Int.MAX_VALUE))
    }

    fun getAvailableRangeFor(dateTime: DateTime, map: TreeMap<EpgRange, *>): EpgRange? {
        if (!maxRange.isInRangeX(dateTime)) {
            return null
        }

        val dailyKey = EpgRange(dateTime, dateTime, 0, Int.MAX_VALUE)

        // get floor range or return immediately
        var segment = map.floorKey(dailyKey) ?: return null

        // if no range found directly around datetime, do not return any range
        if (!segment.isInRangeX(dateTime)) {
            return null
        }

        // go backwards for proper start range
        var segmentBefore: EpgRange? = segment
        // Merge backwards only while ranges touch exactly, with the previous end equal to the
        // current start; any gap stops the walk.
        while (true) {
            segmentBefore = map.lowerKey(segmentBefore)
            if (segmentBefore?.end?.isEqual(segment.start) == true) {
                segment = segmentBefore
            } else {
                break
            }
        }
        val start = segment.start

        // go forward for proper end range
        segment = map.floorKey(dailyKey)
        var segmentAfter: EpgRange? = segment
        while (true) {
            segmentAfter = map.higherKey(segmentAfter)
            if (segmentAfter?.start?.isEqual(segment.end) == true) {
                segment = segmentAfter
            } else {
                break
            }
        }
        val end = segment.end

        if (start != null && end != null) {
            return EpgRange(start, end, 0, Int.MAX_VALUE)
        }

        return null
    }

    /**
     * @return prepared range that is missing around dateTime (at most 6 hours before till 6 hours after),
     * or null when nothing is missing
     */
    fun getMissingRangeIn(dateTime: DateTime,
                                  location: EpgRepositoryImpl.DataLocation,
                                  statesMap: TreeMap<EpgRange, EpgRepositoryImpl.State>,
                                  onlyCached: Boolean = false): EpgRange? {

        // The copy holds only CACHED entries, so ranges in any other state are not treated as
        // available.
        val usedMap: TreeMap<EpgRange, EpgRepositoryImpl.State> = if (onlyCached) {
            TreeMap(statesMap.filterValues { it == EpgRepositoryImpl.State.CACHED })
        } else {
            statesMap
        }

        Timber.d("#epg #cache $location" + " Asking for range " + dateTime.toString("d.M. HH:mm"))

        // Nothing is known yet, so ask for INITIAL_HOURS on both sides of dateTime.
        if (usedMap.isEmpty()) {
            Timber.d("#epg #cache $location" + " Generated range is " + prepareRange(dateTime.minusHours(EpgRepositoryImpl.INITIAL_HOURS),
                    dateTime.plusHours(EpgRepositoryImpl.INITIAL_HOURS)))
            return prepareRange(dateTime.minusHours(EpgRepositoryImpl.INITIAL_HOURS),
                    dateTime.plusHours(EpgRepositoryImpl.INITIAL_HOURS))
        }

        // The wanted window is half a segment on each side of the floored hour, clamped to the
        // edges.
        val maxStart = dateTime.hourFloor().minusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30).let {
            if (it.isBefore(maxRange.start)) {
                maxRange.start
            } else {
                it
            }
        }
        val maxEnd = dateTime.hourFloor().plusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30).let {
            if (it.isAfter(maxRange.end)) {
                maxRange.end
            } else {
                it
            }
        }

        // Get range for center of calling datetime - the floor
        val dailyKey = EpgRange(dateTime, dateTime, 0, Int.MAX_VALUE)
        var range = getAvailableRangeFor(dateTime, usedMap)

        var start: DateTime? = null
        var end: DateTime? = null

        Timber.d("#epg #cache $location available data is $range Total cache state is $usedMap")

        // dateTime lies in a gap. Fill from the previous range's end, or maxStart if that end is
        // earlier, up to the next range's start, or maxEnd if that start is later.
        if (range == null) {
            val lowerRange = usedMap.lowerKey(dailyKey)
            if (lowerRange?.end != null && lowerRange.end?.isBefore(maxStart) == false) {
                start = lowerRange.end
            } else {
                start = maxStart
            }

            val higherRange = usedMap.higherKey(dailyKey)
            if (higherRange?.start != null && higherRange.start?.isAfter(maxEnd) == true) {
                end = maxEnd
            } else {
                end = higherRange?.start ?: maxEnd
            }
        } else {

            val floor = usedMap.floorKey(dailyKey) ?: return null

            // Coverage starts too late. Fetch the half segment ending at the available range's start,
            // starting at the previous range's end if that end is later.
            if (range.start.isAfter(maxStart)) {

                val newMaxStart: DateTime = range.start.minusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30)
                val lowerKey = usedMap.lowerKey(EpgRange(range.start, range.start, 0, Int.MAX_VALUE))
                if (lowerKey?.end?.isAfter(newMaxStart) == true) {
                    start = lowerKey.end
                } else {
                    start = newMaxStart
                }
                end = range.start

            } else if (range.end.isBefore(maxEnd)) {

                // Coverage ends too early. Fetch half a segment after the available range, cut at the
                // next range's start.
                start = range.end
                end = range.end.plusMinutes(EpgRepositoryImpl.SEGMENT_HOURS * 30)

                val higherRange = usedMap.higherKey(EpgRange(range.end, range.end, 0, Int.MAX_VALUE))
                if (higherRange?.start?.isBefore(end) == true) {
                    end = higherRange.start
                }
            }
        }

        Timber.d("#epg #cache $location generated range ${start?.toString("d.M. HH:mm")} - ${end?.toString("d.M. HH:mm")}")

        // Create and return proper range, if we have everything we need
        if (start != null && end != null) {
            // start and end stay null when coverage already reaches both maxStart and maxEnd.
            val result = prepareRange(EpgRange(start, end, 0, Int.MAX_VALUE))
            // An empty span, or one already present as a key, gives nothing new to load.
            if (start.isEqual(end) || usedMap.containsKey(result)) {
                return null
            } else {
                return result
            }
        } else {
            return null
        }
    }
}
