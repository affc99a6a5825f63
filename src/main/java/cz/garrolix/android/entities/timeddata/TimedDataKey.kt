package cz.garrolix.android.entities.timeddata

data class TimedDataKey(val start: Double, val type: TimedDataEntry.Type) : Comparable<TimedDataKey> {

    /**
     * Ordering uses start first, then type, so entries with equal starts but different types stay distinct keys.
     */
    override fun compareTo(other: TimedDataKey): Int {
        val byStart = start.compareTo(other.start)
        if (byStart != 0) return byStart
        return type.toString().compareTo(other.type.toString())
    }

}
