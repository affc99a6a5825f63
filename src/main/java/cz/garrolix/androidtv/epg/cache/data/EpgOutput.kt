/*
 * A result snapshot of channel rows and events; the requested range is optional and defaults to
 * null.
 */
package cz.garrolix.androidtv.epg.cache.data

import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.androidtv.epg.item.EpgItem

data class EpgOutput (
    val requestedRange: EpgRange? = null,
    val channels: List<EpgItem.ChannelItem>,
    val events: List<EpgItem.Event>
)
