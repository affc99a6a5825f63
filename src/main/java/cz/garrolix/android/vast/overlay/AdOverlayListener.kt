package cz.garrolix.android.vast.overlay

import cz.garrolix.android.vast.model.VastIcon

/**
 * Told by VastManager, on the main looper, when an icon of the current ad is to be shown or hidden.
 */
interface AdOverlayListener {

    fun onIconDisplayed(vastIcon: VastIcon)

    fun onIconHidden(vastIcon: VastIcon)
}
