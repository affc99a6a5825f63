/*
 * Keeps timing settings and entries sorted by TimedDataKey; updateWith copies another instance's
 * start time and refresh interval and merges its entries in, adding or replacing but never
 * removing.
 */
package cz.garrolix.android.entities.timeddata

import java.util.TreeMap

class TimedData {
    var startTime: Double? = null
    var refreshInterval: Int? = null
    var prefixUrl: String? = null
    val entries: TreeMap<TimedDataKey, TimedDataEntry> = TreeMap()

    fun updateWith(newTimedData: TimedData) {
        // Update values
        startTime = newTimedData.startTime
        refreshInterval = newTimedData.refreshInterval

        // Update entries
        val newEntries = TreeMap<TimedDataKey, TimedDataEntry>()
        newTimedData.entries.forEach {
            (key, newValue) ->
            if (entries.containsKey(key)) {
                // Replace entry value if different
                val oldValue = entries[key]
                // !== compares references, so an equal but separate object still replaces the
                // stored one.
                if (oldValue !== newValue) {
                    entries[key] = newValue
                    newEntries[key] = newValue
                }
            } else {
                entries[key] = newValue
            }
        }
    }
}
