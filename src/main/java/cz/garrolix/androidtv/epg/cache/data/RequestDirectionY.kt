/*
 * Pairs an IntRange with a vertical direction; both fields are mutable.
 */
package cz.garrolix.androidtv.epg.cache.data

data class RequestDirectionY(
    var range : IntRange,
    var directionY: DirectionY
)
