package cz.garrolix.androidtv.channel.grid

import cz.garrolix.androidtv.channel.list.playerShown
import cz.garrolix.androidtv.channel.list.startSignedIn
import cz.garrolix.androidtv.channel.list.waitUntil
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
class ChannelGridTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun gridShowsTheChannels() {
        startSignedIn(host)
        host.press("DPAD_LEFT").press("DPAD_DOWN").press("DPAD_RIGHT")
        waitUntil(host) { host.topFragment()?.javaClass?.name.orEmpty().contains("Grid") }
        println(host.describe())
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("1", "2", "3", "4", "5")))
    }
}
