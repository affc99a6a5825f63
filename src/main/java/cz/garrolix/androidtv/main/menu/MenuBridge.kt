/*
 * Lets content fragments supply the view focused from the menu and decide whether pressing left at
 * their edge opens the menu.
 */
package cz.garrolix.androidtv.main.menu

import android.view.View

interface MenuBridge {
    fun onFocusSearchFromMenu(): View?
    fun onMenuFocused() {}
    fun willMenuOpenOnFocusLeftEdge(): Boolean
}
