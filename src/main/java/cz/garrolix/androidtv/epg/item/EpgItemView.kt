/*
 * Contract for a view that shows one EpgItem kind and reacts to scrolling.
 */
package cz.garrolix.androidtv.epg.item

interface EpgItemView<in I: EpgItem> {

    fun bind(item: I)
    fun onScrollChanged()
}
