/*
 * An integer span; construction throws IllegalArgumentException if from is greater than to.
 */
package cz.garrolix.androidtv.epg.cache.data

data class CacheRangeY(
    var from: Int,
    var to: Int
){
    init {
        require(from <= to) { "Start range can't be after end range ($this)" }
    }
}
