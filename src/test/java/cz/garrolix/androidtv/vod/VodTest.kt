package cz.garrolix.androidtv.vod

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment
import java.time.Duration
import org.junit.After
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
class VodTest {

    private val server = StubServer.start()
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** Signed in, the app starts into MainActivity and its menu opens the video library. */
    private fun vod(): Host {
        val h = Host(server).logIn().launch().also { host = it }
        h.until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
        if (h.activity is ProfileForceSelectActivity) h.press("DPAD_CENTER").until { activity is MainActivity }
        (h.activity as MainActivity).screenManager.goHomeAndShowSection(MenuSection.Type.VOD)
        return h.until { topFragment() is VodFragment && "Action show all" in texts() }.pass()
    }

    /** Lets the main looper's clock run a second (the menu slides away), as it would between two presses. */
    private fun Host.pass(): Host {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return settle()
    }

    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** The first category's "show all" opens its grid; the grid's [right]-th entry opens its detail. */
    private fun Host.entryDetail(right: Int): Host {
        press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is VodCategoryFragment && "Golden Key" in texts() }
        repeat(right) { press("DPAD_RIGHT") }
        return press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
    }

    /** Clicks the detail's button labelled [label] (moving focus to it first, as the D-pad would). */
    private fun Host.click(label: String): Host {
        fun find(v: View): View? = if (v is RectangleButtonView && v.isShown && texts(v).any { it.startsWith(label) }) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (roots().firstNotNullOfOrNull { find(it) } ?: error("no button $label\n" + describe())).requestFocus()
        return settle().press("DPAD_CENTER")
    }

    @Test
    fun showsGroupsAndEntriesOpensACategoryGridAnEntryAndPlaysItsTrailer() {
        val h = vod()
        assertTrue(h.describe(), h.texts().containsAll(listOf("Comedy", "Adventure", "Drama series")))
        h.entryDetail(0)
        assertTrue(h.describe(), listOf("Lost Umbrella", "Everyone in town claims the same umbrella.", "Action play").all { it in h.texts() })
        h.click("Action play trailer").until { topFragment()?.javaClass?.name.orEmpty().startsWith("cz.garrolix.androidtv.player") }
        assertTrue(h.describe(), h.texts().any { it.contains("Lost Umbrella") })
    }

    @Test
    fun anEntryNotPaidForOffersNoPlay() {
        // The seeded account has not paid for this entry (the server answers unpaid).
        val h = vod().entryDetail(1)
        assertTrue(h.describe(), listOf("Golden Key", "Available in higher packages").all { it in h.texts() } && "Action play" !in h.texts())
    }
}
