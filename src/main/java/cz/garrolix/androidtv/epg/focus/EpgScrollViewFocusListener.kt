package cz.garrolix.androidtv.epg.focus

import android.view.View

/**
 * Lets the [cz.garrolix.androidtv.epg.EpgScrollView] hand focus back to the last focused event
 * view.
 */
interface EpgScrollViewFocusListener {
    val lastFocusedItem: View?
    fun hasPendingFocusedItem(): Boolean
    val isPerformingJump: Boolean
}
