/*
 * Holds an EPG event item and an optional scroll point for the adapter.
 */
package cz.garrolix.androidtv.epg.adapter

import android.graphics.Point
import cz.garrolix.androidtv.epg.item.EpgItem

/**
 * Initial configurations pass only the playing program's event, leaving scrollPoint null.
 */
data class EpgAdapterConfiguration(
    val event: EpgItem.Event,
    val scrollPoint: Point? = null
)
