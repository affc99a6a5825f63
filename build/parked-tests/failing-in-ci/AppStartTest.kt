package cz.garrolix.androidtv.entry

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.squareup.moshi.Moshi
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.LoginActivity
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.login.screens.LoginCredentialsViewModel
import cz.garrolix.androidtv.login.screens.LoginWelcomeFragment2
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/** Settles until [cond] holds (the app's network work runs off the main looper) or [timeoutMs] passes. */
internal fun Host.waitUntil(timeoutMs: Long = 20000, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        if (System.currentTimeMillis() > end) return false
        settle()
        Thread.sleep(100)
    }
    return true
}

/**
 * A login made earlier on this TV: the device is paired with the demo account and logged in on the stand-in server, and
 * the app's own AccountUtil stores that session as the app's account (as the login screens do when they finish).
 */
internal fun logInAsDemo(server: StubServer) {
    val json = Moshi.Builder().build().adapter(Map::class.java)
    fun call(q: String) = json.fromJson(URL(server.url + "api/" + q).readText())!!
    val pairing = call("create-pairing?username=demo%40example.com&password=demo1234&type=androidsmarttv&serial=0123456789abcdef")
    val deviceId = pairing["deviceId"] as String
    val password = pairing["password"] as String
    val session = call("device-login?deviceId=$deviceId&password=$password")["PHPSESSID"] as String
    val entry = Robolectric.buildActivity(EntryActivity::class.java).create()
    val vm = ViewModelProvider(entry.get())[LoginCredentialsViewModel::class.java]
    val accountUtil = LoginCredentialsViewModel::class.java.getDeclaredField("accountUtil")
        .apply { isAccessible = true }.get(vm) as AccountUtil
    accountUtil.createNewAccount("demo@example.com", session, deviceId, password)
    entry.destroy()
}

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

    private fun atLogin() = host.activity is LoginActivity || host.activity is LoginWizardActivity

    @Test
    fun syncsTranslationsAndOpensLoginWhenLoggedOut() {
        host = Host(server).launch()
        assertTrue(host.describe(), host.waitUntil { host.topFragment() is LoginWelcomeFragment2 })
        val strings = (host.topFragment() as LoginWelcomeFragment2).stringProvider
        assertEquals("Channels", strings.translate(Translation.CHANNEL_LIST))
    }

    @Test
    fun newerRequiredVersionShowsTheUpdateScreenAndEndsThere() {
        server.setAppVersions(required = "99.0")
        host = Host(server).launch()
        assertTrue(host.describe(), host.waitUntil { host.topFragment() is AppUpdateAvailableFragment })
        assertEquals(AppConfigStatus.BLOCK, (host.topFragment() as AppUpdateAvailableFragment).appConfig.statusType)

        host.press("BACK")
        assertNull(host.describe(), host.activity)
    }

    @Test
    fun newerOptionalVersionCanBeSkippedToLogin() {
        server.setAppVersions(required = null, latest = "99.0")
        host = Host(server).launch()
        assertTrue(host.describe(), host.waitUntil { host.topFragment() is AppUpdateAvailableFragment })

        host.press("BACK")
        assertTrue(host.describe(), host.waitUntil { atLogin() })
    }

    /** Logged in and a profile picked on an earlier start (which ends in the main shell); the app is then closed. */
    private fun loggedInBefore() {
        host = Host(server)
        logInAsDemo(server)
        host.launch()
        assertTrue(host.describe(), host.waitUntil { host.activity is ProfileForceSelectActivity })
        host.press("ENTER")
        assertTrue(host.describe(), host.waitUntil { host.activity is MainActivity })
        host.close()
    }

    private fun deepLink(path: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("deeplink://cz.garrolix.androidtv/$path"))

    private fun onAir(channelId: String) = server.withState { st ->
        st.eventsOf(channelId).first { it.start <= st.now() && st.now() < it.end }.id
    }

    @Test
    fun detailDeepLinkOpensTheEventDetail() {
        loggedInBefore()
        val eventId = onAir("ct2")
        host = Host(server).launch(deepLink("detail/event/$eventId/0"))
        assertTrue(host.describe(), host.waitUntil {
            ((host.activity as? MainActivity)?.screenManager?.topScreen as? EventDetailScreen) != null
        })
        assertEquals(eventId, (((host.activity as MainActivity).screenManager.topScreen as EventDetailScreen).parcelable as IpProgram).eventId)
    }

    @Test
    fun playDeepLinkPlaysTheChannel() {
        loggedInBefore()
        host = Host(server).launch(deepLink("play/live/sport/0"))
        assertTrue(host.describe(), host.waitUntil {
            ((host.activity as? MainActivity)?.mediaController?.playback?.playable as? BroadcastPlayable)?.channel?.id == "sport"
        })
    }
}
