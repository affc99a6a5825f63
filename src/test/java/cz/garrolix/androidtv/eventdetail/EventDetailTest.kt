/*
 * Robolectric tests that drive the app through Host against a StubServer. They cover three things:
 * recording, prolonging and removing a programme from the guide; opening video library details;
 * and recording an episode of a broadcast series found by search. JUnit builds a new instance for
 * each test, so each test gets its own server and host. Assertions check both the screen texts and
 * the server's state, and they pass describe() as the message so a failure prints the screen.
 */
package cz.garrolix.androidtv.eventdetail

import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.vod.categorygrid.VodCategoryFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
class EventDetailTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        // The host's activities are destroyed and its pool threads reset before the server stops.
        host.close()
        server.stop()
    }

    /**
     * Reads the count inside withState, so the value comes from the server's stored records.
     */
    private fun records() = server.withState { st -> st.records.size }

    @Test
    fun recordProlongAndDeleteActThroughTheServerAndTheButtonsChange() {
        // The programme on now on the sport channel, from the guide.
        host.signInToMain().press("PROG_YELLOW").until { focused() is EpgEventView }.press("DPAD_DOWN").press("DPAD_DOWN")
            .press("DPAD_CENTER").until { "Action record event" in texts() }
        host.click("Action record event")
        host.until { "Action remove event" in texts() }
        // The button has changed by now, so exactly one record must exist on the server.
        assertEquals(1, records())
        assertTrue(host.describe(), "Action prolong" in host.texts() && "Action record event" !in host.texts())
        host.click("Action prolong")
        // Prolonging shows nothing checked on screen, so the wait polls the server's record
        // instead.
        host.until { server.withState { st -> st.records.single().prolonged } }
        // Removing asks for a second press on the same button.
        host.click("Action remove event")
        // After the first press the record is still there.
        assertEquals(1, records())
        // Focus stays on the remove button, so DPAD_CENTER is the confirming second press.
        host.press("DPAD_CENTER").until { "Action record event" in texts() }
        assertEquals(0, records())
        assertTrue(host.describe(), "Action remove event" !in host.texts())
    }

    /** The video library's category of [row] (0 = first) opens its grid; its first entry opens its detail. */
    private fun vodEntryDetail(row: Int) {
        (host.signInToMain().activity as MainActivity).screenManager.goHomeAndShowSection(MenuSection.Type.VOD)
        host.until { "Action show all" in texts() }
        host.pass(1000) // the menu slides away
        // Category row 0 takes one DOWN and row 2 takes three, counted from where focus rests once
        // the section has loaded.
        repeat(row + 1) { host.press("DPAD_DOWN") }
        // The first CENTER opens the category grid and waits for its focus; the second opens the
        // focused first entry's detail.
        host.press("DPAD_CENTER").until { topFragment() is VodCategoryFragment && focused() != null }
            .press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodes() {
        // Category row 2 holds the series whose seasons and episodes are listed below.
        vodEntryDetail(2)
        host.click("Episodes")
        host.until { listOf("Season 1", "Season 2", "Arrival", "The Well", "Harvest").all { it in texts() } }
    }

    @Test
    fun moreInfoAndSimilarContentOpen() {
        vodEntryDetail(0)
        host.click("Action more about movie")
        host.until { topFragment()?.javaClass?.simpleName == "MoreInfoDetailFragment" }
        // The more-info screen lists people by name, matched as substrings of the texts.
        assertTrue(host.describe(), host.texts().any { "Jana Novak" in it } && host.texts().any { "Ota Kral" in it })
        host.press("BACK").until { "More like this" in texts() }
        host.click("More like this")
        host.until { topFragment()?.javaClass?.name.orEmpty().contains("SimilarContentFragment") && "Golden Key" in texts() }
        // BACK from a similar item's detail shows the list again, focused.
        host.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
        host.press("BACK").until { "More like this" in texts() && "Golden Key" in texts() && focused() != null }
    }

    @Test
    fun aBroadcastSeriesListsItsOwnEpisodesAndRecordsOne() {
        host.signInToMain().openMenu("Search").click("H").click("A").click("R")
        // Running pass inside the condition lets the main looper's clock move on, so the debounced
        // search results come due.
        host.until { pass(300); "Harbour Lights" in texts() }
        host.click("Harbour Lights").until { "Episodes" in texts() }
        val number = Regex("""S\d+E\d+""") // each row's season and episode numbers
        host.click("Episodes").until { "Season 1" in texts() && texts().any { number.matches(it) } }
        // At least three distinct episode rows must be listed.
        assertTrue(host.describe(), host.texts().filter { number.matches(it) }.distinct().size >= 3)
        // describe() lines are activity, fragment, then focused, so index 2 holds the focused
        // row's texts joined by " / ".
        val row = host.describe().lines()[2] // the focused row: its numbers, date, ...
        // The row's own button records that row's broadcast; delete flips it back.
        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { "Action delete episode" in texts() && "Action prolong" in texts() }
        // single() requires exactly one record, and getValue fails if its event is unknown.
        val e = server.withState { st -> st.eventById.getValue(st.records.single().eventId) }
        // The recorded event's season and episode numbers must lead the focused row's text.
        assertTrue(row, "\"S${e.seasonNo}E${e.episodeNo} /" in row)
        // Unlike remove above, one more press deletes the episode's record.
        host.press("DPAD_CENTER").until { "Action record episode" in texts() }
        assertEquals(0, records())
    }
}
