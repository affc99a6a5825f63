package cz.garrolix.androidtv.eventdetail

import android.os.Looper
import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class EventDetailTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Signed in, the app starts from the launcher into MainActivity. */
    private fun startLoggedIn(): Host {
        host = Host(server)
        host.logIn().launch().until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
        if (host.activity is ProfileForceSelectActivity) host.press("DPAD_CENTER").until { activity is MainActivity }
        return host
    }

    private fun records() = server.withState { st -> st.records.size }

    /** Clicks the detail's button labelled [label] (moving focus to it first, as the D-pad would). */
    private fun click(label: String) {
        fun find(v: android.view.View): android.view.View? =
            if (v is cz.garrolix.androidtv.component.button.RectangleButtonView && v.isShown && texts(v).any { it.startsWith(label) }) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val button = host.roots().firstNotNullOfOrNull { find(it) } ?: error("no button $label\n" + host.describe())
        button.requestFocus()
        host.settle().press("DPAD_CENTER")
    }

    private fun texts(v: android.view.View): List<String> = listOfNotNull((v as? android.widget.TextView)?.text?.toString()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun recordProlongAndDeleteActThroughTheServerAndTheButtonsChange() {
        // The programme on now on the sport channel, from the guide.
        startLoggedIn().press("PROG_YELLOW").until { focused() is EpgEventView }.press("DPAD_DOWN").press("DPAD_DOWN")
            .press("DPAD_CENTER").until { "Action record event" in texts() }
        click("Action record event")
        host.until { "Action remove event" in texts() }
        assertEquals(1, records())
        assertTrue(host.describe(), "Action prolong" in host.texts() && "Action record event" !in host.texts())
        click("Action prolong")
        host.until { server.withState { st -> st.records.single().prolonged } }
        // Removing asks for a second press on the same button.
        click("Action remove event")
        assertEquals(1, records())
        host.press("DPAD_CENTER").until { "Action record event" in texts() }
        assertEquals(0, records())
        assertTrue(host.describe(), "Action remove event" !in host.texts())
    }

    /** The video library's category of [row] (0 = first) opens its grid; its first entry opens its detail. */
    private fun vodEntryDetail(row: Int) {
        (startLoggedIn().activity as MainActivity).screenManager.goHomeAndShowSection(MenuSection.Type.VOD)
        host.until { "Action show all" in texts() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the menu slides away
        repeat(row + 1) { host.press("DPAD_DOWN") }
        host.press("DPAD_CENTER").until { topFragment() is VodCategoryFragment && focused() != null }
            .press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodes() {
        vodEntryDetail(2)
        click("Episodes")
        host.until { listOf("Season 1", "Season 2", "Arrival", "The Well", "Harvest").all { it in texts() } }
    }

    @Test
    fun moreInfoAndSimilarContentOpen() {
        vodEntryDetail(0)
        click("Action more about movie")
        host.until { topFragment()?.javaClass?.simpleName == "MoreInfoDetailFragment" }
        assertTrue(host.describe(), host.texts().any { "Jana Novak" in it } && host.texts().any { "Ota Kral" in it })
        host.press("BACK").until { "More like this" in texts() }
        click("More like this")
        host.until { topFragment()?.javaClass?.name.orEmpty().contains("SimilarContentFragment") && "Golden Key" in texts() }
    }
}
