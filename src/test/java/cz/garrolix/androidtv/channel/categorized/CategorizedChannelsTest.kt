package cz.garrolix.androidtv.channel.categorized

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.player.player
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
class CategorizedChannelsTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun showsTheChannelsByCategoryAndPlaysOne() {
        // The categorized view is the experimental channel list of Settings.
        host.signInToMain { it.experimentalChannelList2023Enabled = true }.openMenu(1)
        // The categories are the code's fixed list; the channels fall to them in order (all six into the last).
        assertTrue(host.describe(), host.texts().containsAll(listOf("Action-Adventure", "Animated Sitcom")))
        repeat(30) { host.press("DPAD_DOWN") }
        assertTrue(host.describe(), host.texts().containsAll(listOf("Independent", "1", "2", "3", "4", "5", "6")))
        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { player() != null && "1 Stub One" in texts() }
    }
}
