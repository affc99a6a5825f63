/*
 * Contract for showing an EPG event's details; null means nothing.
 */
package cz.garrolix.androidtv.epg.detail

import cz.garrolix.androidtv.epg.item.EpgItem

interface EpgDetail {
    fun bind(event: EpgItem.Event?)
}
