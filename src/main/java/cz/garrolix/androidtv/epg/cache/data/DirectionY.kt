/*
 * Vertical direction tag, paired with a range by RequestDirectionY.
 */
package cz.garrolix.androidtv.epg.cache.data

enum class DirectionY{
    CENTER, TOP, BOTTOM
}
