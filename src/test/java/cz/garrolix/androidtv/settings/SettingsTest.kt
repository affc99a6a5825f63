package cz.garrolix.androidtv.settings

import cz.garrolix.androidtv.channel.sort.ChannelSortActivity
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.profile.click
import cz.garrolix.androidtv.profile.openMenu
import cz.garrolix.androidtv.profile.signInToMain
import org.junit.After
import org.junit.Assert.assertTrue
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
class SettingsTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun showsCategoriesAndAccountDetailAndChannelSortOpensItsActivity() {
        host = Host(server).signInToMain().openMenu("Settings")
        assertTrue(host.describe(), host.texts().containsAll(listOf("Account", "Devices", "Application", "Video audio", "Subtitles", "demo@example.com")))

        host.click("Sort channels and radio").click("Sort tv channels").until { activity is ChannelSortActivity }
    }

    @Test
    fun aPickedAudioLanguageIsStoredAndShownInItsRow() {
        host = Host(server).signInToMain().openMenu("Settings").click("Video audio")
        val prefs = (RuntimeEnvironment.getApplication() as BaseApplication).preferenceUtil2
        fun shown() = host.texts().let { it[it.indexOf("Default audio language") + 1] }
        val before = prefs.audioLanguage to shown()

        host.click("Default audio language").press("DPAD_DOWN").press("DPAD_CENTER").until { prefs.audioLanguage != before.first }
        host.click("Video audio").until { shown() != before.second }
    }
}
