package cz.garrolix.android.vast

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import cz.garrolix.android.vast.model.VastEventType
import cz.garrolix.android.vast.model.isPreRoll
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.playback.PlaybackFragment
import org.joda.time.DateTime
import org.joda.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class VastManagerTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        if (::host.isInitialized) host.close()
        server.stop()
    }

    /** The TV paired before (the seeded device's account and session), then a home-screen link to a past programme of channel [channelId]. */
    private fun startProgramme(channelId: String): VastManager {
        val id = server.withState { st -> st.eventsOf(channelId).last { it.end < st.now() }.id }
        host = Host(server)
        val app = RuntimeEnvironment.getApplication()
        val am = AccountManager.get(app)
        val account = Account("demo@example.com", LoginService.ACCOUNT_TYPE)
        shadowOf(am).addAuthenticator(LoginService.ACCOUNT_TYPE)
        am.addAccountExplicitly(account, "seedpass501",
            Bundle().apply { putString("deviceId", "501"); putString("cz.garrolix.account.ARG_PASSWORD", "seedpass501") })
        val sid = Regex("\"PHPSESSID\"\\s*:\\s*\"([^\"]+)")
            .find(URL(server.url + "api/device-login?deviceId=501&password=seedpass501").readText())!!.groupValues[1]
        am.setAuthToken(account, "password", sid)
        host.launch()
        waitFor { host.activity is ProfileForceSelectActivity || host.activity is MainActivity }   // signed in
        host.launch(Intent(app, MainActivity::class.java)
            .putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK")
            .putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", "event").putExtra("cz.garrolix.android.EXTRA_ITEM_ID", id))
        val main = host.activity as MainActivity
        return main.supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().first().vastManager
    }

    private fun waitFor(maxMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        while (!done() && System.currentTimeMillis() < end) host.settle(300)
    }

    @Test
    fun liveChannelAdsComeFromItsVastXml() {
        val vast = startProgramme("ct1")
        waitFor { vast.getMainAdOnPosition(DateTime.now()) != null }

        val ad = vast.getMainAdOnPosition(DateTime.now())!!
        assertTrue(ad.isPreRoll())
        assertEquals(Duration.standardSeconds(10), ad.duration)
        assertEquals(Duration.standardSeconds(5), ad.skipOffset)
        assertTrue(ad.canBeSkipped)
        val track = { e: String -> server.url + "vast/track?ad=ct1&event=$e" }
        assertEquals(listOf(track("impression")), ad.events.filter { it.type == VastEventType.IMPRESSION }.map { it.url })
        assertEquals(listOf(track("start")), ad.events.filter { it.type == VastEventType.START }.map { it.url })
        assertEquals(listOf(track("complete")), ad.events.filter { it.type == VastEventType.COMPLETE }.map { it.url })
        assertEquals(server.url + "vast/click?ad=ct1", ad.videoClicks?.clickThrough)
    }
}
