package cz.garrolix.androidtv.profile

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
class ExploreProfTest {
    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() { host.close(); server.stop() }

    @Test
    fun explore() {
        host = Host(server).signInToMain()
        println(host.describe())
        for (k in (System.getenv("KEYS") ?: "MENU").split(",")) { if (k == "wait") repeat(30) { if (host.activity !is cz.garrolix.androidtv.main.MainActivity) host.settle(1000) } else if (k.startsWith("sec:")) { (host.activity as cz.garrolix.androidtv.main.MainActivity).screenManager.goHomeAndShowSection(cz.garrolix.androidtv.main.menu.MenuSection.Type.valueOf(k.substring(4))); host.settle(3000) } else if (k.startsWith("pass")) host.pass(1000) else if (k.startsWith("key:")) host.click(k.substring(4)) else if (k.startsWith("text:")) host.type(k.substring(5)) else host.press(k); println(">> $k"); println(host.describe()) }
    }
}
