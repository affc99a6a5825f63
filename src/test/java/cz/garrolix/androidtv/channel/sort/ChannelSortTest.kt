package cz.garrolix.androidtv.channel.sort

import cz.garrolix.androidtv.host.Host
import android.content.Intent
import cz.garrolix.android.entities.playbase.Channel
import org.junit.After
import org.junit.Assert.assertEquals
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
class ChannelSortTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun sortFromSettingsMovesAChannelAndTheServerKeepsTheNewOrder() {
        // Settings, Sort channels and radio, Sort tv channels.
        host.signInToMain().openMenu(6)
        repeat(5) { host.press("DPAD_DOWN") }
        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { activity is ChannelSortActivity && "Stub Two" in texts() }
        // The first channel is picked up, carried one to the right and dropped; Back asks to save (OK once its Save is focused).
        host.press("DPAD_CENTER").press("DPAD_RIGHT").press("DPAD_CENTER").press("BACK")
            .until { "Save changes" in texts() && "RectangleButtonView \"Action save\"" in describe() }
        val order = { server.withState { st -> st.profiles.first { it.id == 1L }.order["tv"] } }
        host.press("DPAD_CENTER").until { order() != null }
        assertEquals(listOf("ct2", "ct1", "sport", "kids", "late"), order())
        // The sort screen opened again reads the new order from the server.
        host.launch(Intent(RuntimeEnvironment.getApplication(), ChannelSortActivity::class.java)
            .putExtra(ChannelSortActivity.EXTRA_CHANNEL_TYPE, Channel.ChannelType.TV.ordinal))
            .until { activity is ChannelSortActivity && focused()?.let { "1 / Stub Two" in describe() } == true }
    }
}
