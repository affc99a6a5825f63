/*
 * Stack entry for the profile root screen; each new fragment it creates is a plain
 * ProfileRootFragment built without arguments.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.profile.root.ProfileRootFragment

class ProfileScreen : Screen<ProfileRootFragment>() {

    override fun newFragmentInstance(): ProfileRootFragment {
        return ProfileRootFragment()
    }
}
