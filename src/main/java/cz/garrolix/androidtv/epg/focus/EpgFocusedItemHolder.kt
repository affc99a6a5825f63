/*
 * Holds the currently focused event, or null while no event has focus.
 */
package cz.garrolix.androidtv.epg.focus

import cz.garrolix.androidtv.epg.item.EpgItem

class EpgFocusedItemHolder(var focusedItem: EpgItem.Event? = null)
