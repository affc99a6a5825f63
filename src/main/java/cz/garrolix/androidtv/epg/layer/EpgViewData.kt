package cz.garrolix.androidtv.epg.layer

import android.graphics.Rect
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.item.EpgItemView

/**
 * Holds item with view at drawArea
 */
data class EpgViewData<I : EpgItem, V : EpgItemView<I>>(val item: I, val view: V, var drawArea: Rect)
