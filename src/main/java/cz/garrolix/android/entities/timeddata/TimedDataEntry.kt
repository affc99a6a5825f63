/*
 * Base for timeline entries with a start, optional end and kind.
 */
package cz.garrolix.android.entities.timeddata

abstract class TimedDataEntry {

    enum class Type {
        THUMBNAIL,
        AD
    }

    abstract var start: Double
    abstract var end: Double?
    abstract var type: Type

}
