package cz.garrolix.androidtv.profile

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Signs in, then starts the app from the launcher: the seeded account has no profile chosen yet, so it ends in the forced select. */
fun Host.signInToProfileSelect(): Host =
    logIn().launch().until { activity is ProfileForceSelectActivity && "Action new profile" in texts() }

/** Signs in and picks the focused (main) profile in the forced select; the app restarts into MainActivity. */
fun Host.signInToMain(): Host =
    signInToProfileSelect().press("DPAD_CENTER").until { activity is MainActivity && focused() != null }

/** Moves focus to the focusable view that shows [text] (e.g. an on-screen key), as the D-pad would. */
fun Host.focus(text: String): Host {
    fun find(v: View): View? {
        if (v.visibility != View.VISIBLE) return null
        if ((v as? TextView)?.text?.toString() == text) {
            var p: View? = v
            while (p != null && !p.isFocusable) p = p.parent as? View
            return p
        }
        return (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    }
    val target = roots().asReversed().firstNotNullOfOrNull { find(it) } ?: error("no \"$text\"\n" + describe())
    check(target.requestFocus()) { "\"$text\" takes no focus\n" + describe() }
    return settle()
}

/**
 * Moves focus to the view that shows [text] and presses it; the key goes to the window that holds the view (a dialog's
 * own window takes the keys while it shows).
 */
fun Host.click(text: String): Host {
    val window = focus(text).focused()!!.rootView
    if (window === activity?.window?.decorView) return press("DPAD_CENTER")
    window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
    window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    return settle()
}

/** Lets [ms] of the main looper's clock pass (delays the app posts there, e.g. a debounce), then settles. */
fun Host.pass(ms: Long): Host {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    return settle()
}

/** Opens the main menu and enters its item labelled [label]. */
fun Host.openMenu(label: String): Host = press("DPAD_LEFT").pass(1000).click(label)
