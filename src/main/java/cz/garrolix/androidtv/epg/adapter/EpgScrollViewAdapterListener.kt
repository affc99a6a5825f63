package cz.garrolix.androidtv.epg.adapter

/**
 * Scroll limits of the [cz.garrolix.androidtv.epg.EpgScrollView], given by the adapter that knows
 * the size of the grid.
 */
interface EpgScrollViewAdapterListener {
    fun getMaxHorizontalScroll(): Int
    fun getMaxVerticalScroll(): Int
}
