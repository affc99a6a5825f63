/*
 * Pairs an EpgRange with a horizontal direction; both fields are mutable.
 */
package cz.garrolix.androidtv.epg.cache.data

import cz.garrolix.android.entities.epg.EpgRange

data class RequestDirectionX(
    var range : EpgRange,
    var directionX: DirectionX
)
