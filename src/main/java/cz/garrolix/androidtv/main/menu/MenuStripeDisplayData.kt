/*
 * Either Hide, or Show carrying a MenuSection and an onlyWhenMenuOpen flag.
 */
package cz.garrolix.androidtv.main.menu

sealed class MenuStripeDisplayData {

    object Hide : MenuStripeDisplayData()

    data class Show(
        val menuSection: MenuSection,
        val onlyWhenMenuOpen: Boolean,
    ) : MenuStripeDisplayData()
}
