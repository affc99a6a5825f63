package cz.garrolix.android.entities.timeddata

data class TimedDataKey(val start: Double, val type: TimedDataEntry.Type) : Comparable<TimedDataKey> {

    /**
     * Ordering uses start only, so a TreeMap treats equal starts as one key whatever the type.
     */
    override fun compareTo(other: TimedDataKey): Int {
        return start.compareTo(other.start)
    }

}
