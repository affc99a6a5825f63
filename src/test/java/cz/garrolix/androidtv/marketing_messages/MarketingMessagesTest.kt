package cz.garrolix.androidtv.marketing_messages

import cz.garrolix.androidtv.host.Host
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
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun listsTheServersMessagesAndShowsTheChosenOnesDetail() {
        host.signInToMain().openMenu("Notifications")
        assertTrue(host.describe(), host.texts().containsAll(listOf("Welcome", "New series")))

        host.click("New series").until { "Watch Quiet Valley in the video library." in texts() }
    }

    @Test
    fun theMessageTheServersHeartbeatSendsShowsOverHome() {
        // The overlay shows while an item of the catalog's first row is selected: a started film fills that row (Continue watching).
        server.withState { st -> st.accounts.first().watched["vodEntry:100"] = 600L }

        host.signInToMain().until { texts().containsAll(listOf("Welcome", "Action display message")) }
        // Up from the top row focuses it; its button opens the message in Notifications.
        host.press("DPAD_UP").press("DPAD_CENTER").until { "Thank you for watching. Stub One now has a seven-day replay." in texts() }
    }
}
