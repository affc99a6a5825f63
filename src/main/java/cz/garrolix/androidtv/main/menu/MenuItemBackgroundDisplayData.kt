/*
 * Tells MainFragment to slide the icon hover background away or show it behind one section's icon.
 */
package cz.garrolix.androidtv.main.menu

sealed class MenuItemBackgroundDisplayData {

    object Hide : MenuItemBackgroundDisplayData()
    data class Show(val menuSection: MenuSection) : MenuItemBackgroundDisplayData()
}
