/*
 * Signs in against the stub server, opens menu entry 1, and checks that the channel grid shows the
 * channel numbers and the titles of what is on now. It plays a channel chosen with the D-pad, and
 * checks that a locked channel plays only after its parental PIN is entered.
 */
package cz.garrolix.androidtv.channel.grid

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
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
class ChannelGridTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /**
     * Title of the programme on now by the server's clock; the !! fails the test if the channel
     * has nothing scheduled at that moment.
     */
    private fun nowOn(channelId: String) = server.withState { st -> st.eventAt(channelId, st.now())!!.title }

    @Test
    fun gridShowsTheChannelsAndPlaysTheChosenOne() {
        // Waits both for the grid fragment and for ct1's current title, so the programme data has
        // arrived before the checks.
        host.signInToMain().openMenu(1).until { topFragment() is TvChannelGridFragment && nowOn("ct1") in texts() }
        assertTrue(host.describe(), host.texts().containsAll(listOf("1", "2", "3", "4", "5", nowOn("ct2"), nowOn("sport"))))
        // One step right from the first tile focuses channel 2.
        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { player() != null && "2 Stub Two" in texts() }
    }

    @Test
    fun aLockedChannelAsksForThePinFirst() {
        host.signInToMain().openMenu(1)
        // Four steps right from the first tile reach the fifth channel, which is locked.
        repeat(4) { host.press("DPAD_RIGHT") }
        host.press("DPAD_CENTER").until { "Enter parental pin" in texts() }
        // No player may start before the PIN is given.
        assertTrue(host.describe(), host.player() == null)
        "1234".forEach { host.press(it.toString()) }
        host.until { player() != null && "5 Stub Late" in texts() }
        // The playable's id contains "late", the server id of channel 5.
        assertTrue((host.activity as MainActivity).mediaController.playback?.playable?.id.toString().contains("late"))
    }
}
