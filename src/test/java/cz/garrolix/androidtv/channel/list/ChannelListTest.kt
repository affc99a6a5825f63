/*
 * Checks the channel list shown in place of the grid when the settings flag passed to signInToMain
 * is set. Menu entry 1 lists the TV channels with what is on now and plays the second one after a
 * step down. Menu entry 5 lists only radio channels and plays the first one.
 */
package cz.garrolix.androidtv.channel.list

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
class ChannelListTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /**
     * Title of the programme on now by the server's clock; the !! fails the test if nothing is
     * scheduled for that channel at that moment.
     */
    private fun nowOn(channelId: String) = server.withState { st -> st.eventAt(channelId, st.now())!!.title }

    @Test
    fun tvListShowsChannelsWithTheirProgrammesAndPlaysTheChosenOne() {
        // The list (instead of the grid) is the experimental channel list of Settings.
        host.signInToMain { it.experimentalChannelListEnabled = true }.openMenu(1)
            .until { topFragment() is ChannelListFragment && "Stub Two" in texts() }
        // Both channel names and both current titles must be shown, so the programme data has
        // reached the rows.
        assertTrue(host.describe(), host.texts().containsAll(listOf("Stub One", "Stub Two", nowOn("ct1"), nowOn("ct2"))))
        // One step down moves from the first row to the second channel.
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { player() != null && "2 Stub Two" in texts() }
    }

    @Test
    fun radioListShowsTheRadioChannelsAndPlaysOne() {
        host.signInToMain { it.experimentalChannelListEnabled = true }.openMenu(5)
            .until { topFragment() is ChannelListFragment && "Stub Radio" in texts() }
        // The radio list shows the radio programme and no TV channel.
        assertTrue(host.describe(), nowOn("radio1") in host.texts() && "Stub One" !in host.texts())
        // The first radio row has the focus, so OK plays channel 6.
        host.press("DPAD_CENTER").until { player() != null && "6 Stub Radio" in texts() }
    }
}
