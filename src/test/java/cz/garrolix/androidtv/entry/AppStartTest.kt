/*
 * Starts the app against the stub server in three set-ups. Logged out, it reaches the login
 * welcome screen with translations taken from the server. With a required version set, it stops on
 * a blocking update screen that BACK closes. With only a newer latest version set, it shows a
 * warning that BACK skips to login. Each test assigns host before tearDown closes it.
 */
package cz.garrolix.androidtv.entry

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.screens.LoginWelcomeFragment2
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /**
     * Both must hold: the login wizard activity, with the welcome fragment on top.
     */
    private fun atLogin(h: Host) = h.activity is LoginWizardActivity && h.topFragment() is LoginWelcomeFragment2

    @Test
    fun syncsTranslationsAndOpensLoginWhenLoggedOut() {
        host = Host(server).launch().until { atLogin(this) }
        val strings = (host.topFragment() as LoginWelcomeFragment2).stringProvider
        // The string comes from the translations synced at start.
        assertEquals("Channels", strings.translate(Translation.CHANNEL_LIST))
    }

    @Test
    fun newerRequiredVersionShowsTheUpdateScreenAndEndsThere() {
        // The server's required version is set to 99.0 before the app starts.
        server.setAppVersions(required = "99.0")
        host = Host(server).launch().until { topFragment() is AppUpdateAvailableFragment }
        // A required version gives the BLOCK status.
        assertEquals(AppConfigStatus.BLOCK, (host.topFragment() as AppUpdateAvailableFragment).appConfig.statusType)

        host.press("BACK")
        // After BACK the host has no activity, so the app ended on the update screen instead of
        // moving on.
        assertNull(host.describe(), host.activity)
    }

    @Test
    fun newerOptionalVersionCanBeSkippedToLogin() {
        // No required version, only a latest one, so the update is optional.
        server.setAppVersions(required = null, latest = "99.0")
        host = Host(server).launch().until { topFragment() is AppUpdateAvailableFragment }
        // An optional update gives the WARNING status.
        assertEquals(AppConfigStatus.WARNING, (host.topFragment() as AppUpdateAvailableFragment).appConfig.statusType)

        // BACK on the warning continues to the login welcome screen.
        host.press("BACK").until { atLogin(this) }
    }
}
