package cz.garrolix.androidtv.player

import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.util.PreferenceUtil2
import org.robolectric.RuntimeEnvironment

/**
 * Logs in, sets the app's own settings ([settings], as a person does in Settings: a first login clears them), starts
 * the app from the launcher and picks the first profile.
 */
fun Host.startApp(settings: (PreferenceUtil2) -> Unit = {}): Host {
    logIn()
    settings((RuntimeEnvironment.getApplication() as BaseApplication).preferenceUtil2)
    launch()
    until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
    if (activity is ProfileForceSelectActivity) press("ENTER")
    return until { activity is MainActivity && topFragment() != null }.settle()
}

/** From the start screen to the menu entry [below] steps under Home, then into it. */
fun Host.openMenu(below: Int): Host {
    press("DPAD_LEFT")
    repeat(below) { press("DPAD_DOWN") }
    return press("DPAD_RIGHT")
}

/** The player overlay (PlayerScreen) shown over the playback. */
fun Host.player(): PlayerFragment? =
    (activity as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull { it.isVisible }
