package cz.garrolix.androidtv.search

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
class SearchTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun emptyQueryShowsInitialCategoryThenLettersGiveSuggestionsAndResultsThatOpen() {
        host = Host(server).signInToMain().openMenu("Search")
        assertTrue(host.describe(), "On now" in host.texts())

        listOf("K", "I", "T").forEach { host.focus(it).step("DPAD_CENTER") }
        // the typed query and the results the server finds for it
        host.until { texts().let { "Kit" in it && "Programmes" in it && "Kitchen Friends" in it } }

        host.click("Kitchen Friends").until { topFragment()?.javaClass?.name.orEmpty().contains("detail", ignoreCase = true) }
    }
}
