package cz.garrolix.androidtv.search

import android.view.View
import cz.garrolix.androidtv.R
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

        // The first result card, focused, shows whole beside the keyboard, right of the results' left shade.
        val shade = host.activity!!.findViewById<View>(R.id.searchResultsLeftGradient)
        val poster = host.focus("Kitchen Friends").pass(1000).focused()!!.findViewById<View>(R.id.poster)
        fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        assertTrue(host.describe(), left(poster) >= left(shade) + shade.width)

        host.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("detail", ignoreCase = true) }
    }
}
