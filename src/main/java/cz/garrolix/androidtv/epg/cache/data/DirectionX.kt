/*
 * Horizontal direction tag, paired with a range by RequestDirectionX.
 */
package cz.garrolix.androidtv.epg.cache.data

enum class DirectionX {
    CENTER, LEFT, RIGHT
}
