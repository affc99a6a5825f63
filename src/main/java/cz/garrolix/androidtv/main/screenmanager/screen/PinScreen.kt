/*
 * Wraps a menu section, a player screen or an event detail screen for PinRootFragment. The chosen
 * constructor stores the destination, and newFragmentInstance turns it into the matching Target.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment
import cz.garrolix.androidtv.profile.pin_dialog.PinRootFragment.Target

class PinScreen : Screen<PinRootFragment> {

    /**
     * The field is typed Any, but only the three constructors assign it, so it always holds one of
     * their argument types.
     */
    private val target: Any

    constructor(section: MenuSection.Type) : super() {
        target = section
    }

    constructor(playerScreen: PlayerScreen) : super() {
        target = playerScreen
    }

    constructor(detailScreen: EventDetailScreen) : super() {
        target = detailScreen
    }

    override fun newFragmentInstance(): PinRootFragment {
        val target = when (target) {
            is MenuSection.Type -> Target.Section(target)
            is PlayerScreen -> Target.AppScreen.Player(target)
            is EventDetailScreen -> Target.AppScreen.Detail(target)
            else -> throw IllegalArgumentException("Section or screen argument is null.")
        }

        return PinRootFragment.newInstance(target)
    }

    override fun blurredBackground() = true
}
