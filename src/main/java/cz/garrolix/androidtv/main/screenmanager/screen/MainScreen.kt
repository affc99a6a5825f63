package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.androidtv.main.menu.MainFragment
import cz.garrolix.androidtv.main.screenmanager.Screen

/**
 * The menu with its content sections. It is never in the history: an empty history means it is on top.
 */
class MainScreen : Screen<MainFragment>() {

    override fun newFragmentInstance(): MainFragment {
        return MainFragment()
    }
}
