package cz.garrolix.androidtv.marketing_messages

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.profile.click
import cz.garrolix.androidtv.profile.openMenu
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
class MarketingMessagesTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun listsTheServersMessagesAndShowsTheChosenOnesDetail() {
        host = Host(server).signInToMain().openMenu("Notifications")
        assertTrue(host.describe(), host.texts().containsAll(listOf("Welcome", "New series")))

        host.click("New series").until { "Watch Quiet Valley in the video library." in texts() }
    }
}
