/*
 * Wraps an AppConfig in a screen whose newFragmentInstance builds a new AppUpdateAvailableFragment
 * from that same config on every call.
 */
package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.android.entities.AppConfig
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment

class AppUpdateAvailableScreen(private val appConfig: AppConfig) : Screen<AppUpdateAvailableFragment>() {

    override fun newFragmentInstance(): AppUpdateAvailableFragment {
        return AppUpdateAvailableFragment.newInstance(appConfig)
    }
}
