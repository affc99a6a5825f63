package cz.garrolix.androidtv.homescreen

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
class HomeScreenTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun homeShowsCatalogRowsAndPlaysAChannel() {
        startSignedIn(host)
        waitUntil(host) { host.texts().contains("Video library") }
        println(host.describe())
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Stub One", "On now", "Video library")))
        host.press("DPAD_CENTER")
        waitUntil(host) { playerShown(host) || host.topFragment()?.javaClass?.name.orEmpty().contains("Detail") }
        println(host.describe())
        assertTrue(host.describe(), playerShown(host) || host.topFragment()?.javaClass?.name.orEmpty().contains("Detail"))
    }
}
