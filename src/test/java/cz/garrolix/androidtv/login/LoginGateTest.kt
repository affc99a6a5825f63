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
        val local = server.url.replace("127.0.0.1", "localhost")
        save(local)
        host.until { prefs.apiUrl == local }

        host.press("BACK").until { topFragment() is LoginWelcomeFragment2 }
        save("http://127.0.0.1:1/")
        host.settle(3000)
        assertEquals(local, prefs.apiUrl)
    }
}
