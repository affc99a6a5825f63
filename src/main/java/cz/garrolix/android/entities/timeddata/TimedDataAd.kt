/*
 * Ad timeline entry whose end, set later, is excluded from equals.
 */
package cz.garrolix.android.entities.timeddata

data class TimedDataAd(
        override var start: Double,
        override var type: Type): TimedDataEntry() {
    override var end: Double? = null
}
