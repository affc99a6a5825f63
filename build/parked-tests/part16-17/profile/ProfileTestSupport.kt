package cz.garrolix.androidtv.profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSharedArgs
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragmentSpecificArgs
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Sign-in and navigation steps shared by the job tests of profiles, search, settings and messages. */
object ProfileTestSupport

/**
 * Starts the app from the launcher and signs in through the login wizard's submit step (as Host.signIn does). The
 * seeded account has two profiles and none chosen yet, so the app's login ends in the forced profile select.
 */
fun Host.signInToProfileSelect(email: String = "demo@example.com", password: String = "demo1234"): Host {
    launch()
    until { activity is LoginWizardActivity }
    val args = SubmitLoginFragmentArgs(SubmitLoginFragmentSharedArgs("", "", ""),
        SubmitLoginFragmentSpecificArgs.Email(email, password))
    GuidedStepSupportFragment.add((activity as FragmentActivity).supportFragmentManager, SubmitLoginFragment.newInstance(args))
    return until(30000) { activity is ProfileForceSelectActivity && texts().isNotEmpty() }
}

/** Signs in and picks the focused (main) profile in the forced select; the app restarts into MainActivity. */
fun Host.signInToMain(): Host {
    signInToProfileSelect().press("DPAD_CENTER")
    return until(30000) { activity is MainActivity }.settle(3000)
}

/** Moves focus to the focusable view that shows [text] (e.g. an on-screen key) and presses it. */
fun Host.click(text: String): Host {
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
    target.requestFocus()
    return settle().press("DPAD_CENTER")
}

/** Lets [ms] of the main looper's clock pass (delays the app posts there, e.g. a debounce), then settles. */
fun Host.pass(ms: Long): Host {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    return settle()
}

/** Opens a menu section the way the app's own navigation does. */
fun Host.openSection(type: MenuSection.Type): Host {
    (activity as MainActivity).screenManager.goHomeAndShowSection(type)
    return settle(3000)
}
