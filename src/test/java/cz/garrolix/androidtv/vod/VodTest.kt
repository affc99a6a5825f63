/*
 * Robolectric UI tests of the video library against a local stub server. Each test signs in, opens
 * the VOD section from the main menu, moves through a category grid with D-pad presses and checks
 * the texts on screen. tearDown closes the Host before stopping the server.
 */
package cz.garrolix.androidtv.vod

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment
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
class VodTest {

    /**
     * This starts when the class is constructed, and JUnit constructs a new instance for each
     * test, so every test gets its own server.
     */
    private val server = StubServer.start()
    /**
     * Kept in a field so tearDown can close it even when a test fails partway.
     */
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** Signed in, the app starts into MainActivity and its menu opens the video library. */
    private fun vod(): Host {
        val h = Host(server).also { host = it }.signInToMain()
        (h.activity as MainActivity).screenManager.goHomeAndShowSection(MenuSection.Type.VOD)
        return h.until { topFragment() is VodFragment && "Action show all" in texts() }.pass(1000)
    }

    /** The first category's "show all" opens its grid; the grid's [right]-th entry opens its detail. */
    private fun Host.entryDetail(right: Int): Host {
        press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is VodCategoryFragment && "Golden Key" in texts() }
        // Each press moves one entry. With right 0 the first entry opens (Lost Umbrella in the
        // first test); with right 1 the second opens (Golden Key).
        repeat(right) { press("DPAD_RIGHT") }
        // The detail screen is matched by class name text, not by type.
        return press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
    }

    @Test
    fun showsGroupsAndEntriesOpensACategoryGridAnEntryAndPlaysItsTrailer() {
        val h = vod()
        assertTrue(h.describe(), h.texts().containsAll(listOf("Comedy", "Adventure", "Drama series")))
        h.entryDetail(0)
        assertTrue(h.describe(), listOf("Lost Umbrella", "Everyone in town claims the same umbrella.", "Action play").all { it in h.texts() })
        // The player is recognised by its fragment's package prefix, and its texts must then
        // include the entry's title.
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
