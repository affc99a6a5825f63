package cz.garrolix.androidtv.login

import android.widget.EditText
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.screens.ApiUrlFragment2
import cz.garrolix.androidtv.login.screens.LoginWelcomeFragment2
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginGateTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    private fun startWithoutAccount() = Host(server).launch()
        .until { activity is LoginWizardActivity && topFragment() is LoginWelcomeFragment2 }

    @Test
    fun withoutAccountTheAuthenticatorOpensTheNewLoginWizard() {
        host = startWithoutAccount()
        // Device().newLogin of an Android TV picks the nav-graph wizard; its welcome screen offers the login.
        host.until { focused()?.let { it.resources.getResourceEntryName(it.id) } == "loginButton" }
    }

    @Test
    fun customApiUrlIsProbedAndStoredOrRefused() {
        host = startWithoutAccount()
        val prefs = (RuntimeEnvironment.getApplication() as BaseApplication).preferenceUtil2
        fun save(url: String) {
            host.press("MENU").until { topFragment() is ApiUrlFragment2 }
            host.press("DPAD_UP").until { focused() is EditText }
            // A person clears the field before typing the new address.
            (host.focused() as EditText).text.clear()
            host.type(url).press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_CENTER")
        }
        // A URL whose probe (GET api/time) fails, by an error answer or by no answer at all, is refused and the setting stays.
        val stopped = StubServer.start().also { it.stop() }.url
        for (url in listOf(server.url + "nothing", stopped)) {
            save(url)
            host.until { "Connection error" in texts() }
            assertEquals(server.url, prefs.apiUrl)
            host.press("BACK").until { topFragment() is LoginWelcomeFragment2 }
        }

        // This machine's server address, typed without the end slash, passes the probe and is stored cleaned.
        prefs.apiUrl = null
        save(server.url.removeSuffix("/"))
        host.until { prefs.apiUrl == server.url && "API URL changed" in texts() }
    }
}
