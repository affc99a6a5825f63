package cz.garrolix.androidtv.entry

import cz.garrolix.androidtv.host.Host
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun startsFromTheLauncher() {
        host = Host(server).launch()
        println(host.describe())
    }
}
