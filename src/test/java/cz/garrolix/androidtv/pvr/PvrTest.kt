package cz.garrolix.androidtv.pvr

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.host.Host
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
class PvrTest {

    private val server = StubServer.start()
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** Records (as done earlier on the server) the last [n] ended programmes of [channelId] ([series]: episodes of a series only); their titles. */
    private fun recordLastEnded(n: Int, channelId: String = "sport", series: Boolean = false) = server.withState { st ->
        val acc = st.accounts.first { it.email == "demo@example.com" }
        st.eventsOf(channelId).filter { it.end <= st.now() && (!series || st.titles[it.mdbTitleId]?.type == "series") }
            .takeLast(n).map { stubserver.Pvr.record(st, acc, it)!!; it.title }
    }

    private fun records() = server.withState { st -> st.records.size }

    /** Signed in, the app starts from the launcher into MainActivity; the recordings key opens the recordings. */
    private fun recordings(): Host =
        Host(server).also { host = it }.signInToMain().press("DVR").until { topFragment() is PvrFragment.RecordsFragment }

    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** Through the menu (left, then right: the list takes the focus) down to the recording titled [title]; opens its detail. */
    private fun Host.open(title: String): Host {
        until { title in texts() }.press("DPAD_LEFT").pass(1000).press("DPAD_RIGHT").pass(1000)
        repeat(3) { if (focused()?.let { title in texts(it) } != true) press("DPAD_DOWN") }
        return press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") && title in texts() }
    }

    @Test
    fun playsARecordedEpisode() {
        // A single recorded episode of a series is a recording (no seasons), not a series.
        val (title) = recordLastEnded(1, "ct1", series = true)
        recordings().until { title in texts() }
        assertTrue(host!!.describe(), host!!.texts().none { Regex("""\d+ seasons?""").matches(it) })
        // Its last chance reads with the day it expires.
        assertTrue(host!!.describe(), host!!.texts().any { Regex("""Last chance until \d+\.\d+\.""").matches(it) })
        host!!.open(title).click("Action play").until { topFragment()?.javaClass?.name.orEmpty().startsWith("cz.garrolix.androidtv.player") }
        assertTrue(host!!.describe(), title in host!!.texts())
    }

    @Test
    fun withNoRecordingsTheMenuHandsTheFocusToTheFilters() {
        // Recordings, two entries under Home in the menu; with none recorded, its filters take the focus
        val h = Host(server).also { host = it }.signInToMain().openMenu(2).until { topFragment() is PvrFragment.RecordsFragment }
        h.until { focused()?.let { "All" in texts(it) } == true }.press("DPAD_DOWN")
        assertTrue(h.describe(), "Movies" in texts(h.focused()!!))
    }

    @Test
    fun withRecordingsLeftAndRightMoveBetweenTheRecordingsAndTheFilters() {
        val (title) = recordLastEnded(1)
        val h = recordings().until { title in texts() }.press("DPAD_LEFT").pass(1000).press("DPAD_RIGHT")
        h.until { focused()?.let { title in texts(it) } == true }.press("DPAD_LEFT")
        h.until { focused()?.let { "All" in texts(it) } == true }.press("DPAD_RIGHT")
        h.until { focused()?.let { title in texts(it) } == true }

        // The focused card's title and duration stand whole inside its 3dp white frame.
        val card = h.focused() as ViewGroup
        // a text's box less its padding, in the card's own coordinates (the focused card is scaled up as a whole)
        fun box(v: View) = Rect(v.paddingLeft, v.paddingTop, v.width - v.paddingRight, v.height - v.paddingBottom)
            .also { card.offsetDescendantRectToMyCoords(v, it) }
        val inside = Rect(0, 0, card.width, card.height).apply { (3 * card.resources.displayMetrics.density).toInt().let { inset(it, it) } }
        val texts = listOf(R.id.title, R.id.duration).map { card.findViewById<TextView>(it) }
        assertTrue(h.describe() + "inside $inside, texts " + texts.map { "${it.text} ${box(it)}" },
            card.findViewById<View>(R.id.focusOverlay).isShown && texts.all { it.isShown && inside.contains(box(it)) })
    }

    @Test
    fun deletesARecording() {
        val (kept, deleted) = recordLastEnded(2)
        val h = recordings().open(deleted).click("Action remove event")
        // Removing asks for a second press on the same button.
        h.press("DPAD_CENTER").until { records() == 1 }
        h.press("DVR").until { topFragment() is PvrFragment.RecordsFragment && kept in texts() }
        assertTrue(h.describe(), deleted !in h.texts())
        assertEquals(kept, server.withState { st -> st.eventById[st.records.single().eventId]!!.title })
    }
}
