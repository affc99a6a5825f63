/*
 * Stack entry for DebugPersonigoInfoFragment, created without arguments and shown without a
 * blurred background, as the base default gives.
 */
package cz.garrolix.androidtv.main.screenmanager.screen.debug

import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.settings.fragment.DebugPersonigoInfoFragment

class DebugPersonigoInfoScreen : Screen<DebugPersonigoInfoFragment>() {

    override fun newFragmentInstance(): DebugPersonigoInfoFragment {
        return DebugPersonigoInfoFragment()
    }
}
