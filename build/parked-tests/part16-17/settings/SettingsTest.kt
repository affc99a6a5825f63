package cz.garrolix.androidtv.settings

import cz.garrolix.androidtv.channel.sort.ChannelSortActivity
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.profile.click
import cz.garrolix.androidtv.profile.openSection
import cz.garrolix.androidtv.profile.pass
import cz.garrolix.androidtv.profile.signInToMain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        host = Host(server).signInToMain().openSection(MenuSection.Type.SETTINGS)
        assertTrue(host.describe(), host.texts().containsAll(listOf("Account", "Devices", "Application", "Video audio", "Subtitles", "demo@example.com")))

        host.click("Sort channels and radio").click("Sort tv channels").pass(1000)
        assertTrue(host.describe(), host.activity is ChannelSortActivity)
    }
}
