package cz.garrolix.androidtv.epg

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.epg.item.EpgTimelineView
import cz.garrolix.androidtv.host.Host
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.Event
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class EpgTest {

    private val server = StubServer.start()
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** Signed in, the app starts from the launcher into MainActivity and the guide key opens the guide. */
    private fun guide(): Host =
        Host(server).also { host = it }.signInToMain().press("PROG_YELLOW").until { topFragment() is EpgFragment && focused() is EpgEventView }

    private fun events(channelId: String) = server.withState { st -> st.eventsOf(channelId) }
    private fun now() = System.currentTimeMillis() / 1000
    /** The programme of [channelId] the guide's detail shows now. */
    private fun Host.shown(channelId: String) = events(channelId).single { shows(it) }
    private fun next(e: Event) = events(e.channelId).first { it.start >= e.end }

    private fun date(d: LocalDate) = "${d.dayOfMonth}. ${d.monthValue}. "
    private fun sec(d: LocalDate) = d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
    private fun hm(sec: Long) = Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()).toLocalTime().toString().take(5)

    /** The guide's detail of the focused programme shows [e]: its title and its day and time. */
    private fun Host.shows(e: Event) = texts().let { t ->
        e.title in t && date(Instant.ofEpochSecond(e.start).atZone(ZoneId.systemDefault()).toLocalDate()) + hm(e.start) + "–" + hm(e.end) in t
    }

    /** The guide focuses a programme of the first channel that runs on [day] (the one at the left edge may begin the day before). */
    private fun Host.onDay(day: LocalDate) = focused() is EpgEventView && events("ct1").any { shows(it) && it.end > sec(day) && it.start < sec(day.plusDays(1)) }

    /** The day the focused select-day or calendar tile shows in its view [id] as [text] tells it, one of the week around today. */
    private fun Host.tileDay(id: Int, text: (LocalDate) -> String) = focused()!!.findViewById<TextView>(id).text.toString()
        .let { t -> (-3L..3).map { LocalDate.now().plusDays(it) }.single { text(it) == t } }

    /**
     * Presses [key] until the guide shows [e] (a programme off screen takes a scroll, then another press), each once the
     * guide shows a programme focused and nothing left to load, as a person waits for it.
     */
    private fun Host.moveTo(key: String, e: Event): Host {
        repeat(40) {
            until { focused() is EpgEventView && !activity!!.findViewById<View>(R.id.epgProgressBar).isShown }
            if (shows(e)) return this
            // The scroll animates while the person pauses.
            step(key)
        }
        assertTrue(describe(), shows(e))
        return this
    }

    @Test
    fun guideShowsTheServersProgrammesAroundNow() {
        val h = guide()
        val shown = h.shown("ct1")
        // The programme on now (or the one that ended while the guide opened) of the first channel has the focus.
        assertTrue(h.describe(), shown.start <= now() && now() - 60 < shown.end)
        assertTrue(h.describe(), listOf(shown.description, "Stub One", "Live").all { it in h.texts() })
        // The ruler's marks stand at their times: the live line lies past the mark of this half hour by the part gone.
        fun x(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0] + v.width / 2
        val marks = h.activity!!.findViewById<ViewGroup>(R.id.layers).children.flatMap { (it as ViewGroup).children }
            .filterIsInstance<EpgTimelineView>().map { LocalTime.parse(it.findViewById<TextView>(R.id.hour).text) to x(it.findViewById(R.id.marker)) }.toList()
        val time = LocalTime.now()
        val (mark, at) = marks.single { it.first == time.withMinute(time.minute / 30 * 30).withSecond(0).withNano(0) }
        val halfHour = marks.map { it.second }.filter { it > at }.min() - at
        val line = x(h.activity!!.findViewById(R.id.indicator))
        assertTrue("$marks $line", Math.abs(line - at - halfHour * Duration.between(mark, time).seconds / 1800) < halfHour / 4)
    }

    @Test
    fun dpadMovesThroughTimeAndChannelsAndLoadsMoreAsItScrolls() {
        val h = guide()
        h.moveTo("DPAD_RIGHT", next(h.shown("ct1")))
        h.press("DPAD_DOWN")
        assertTrue(h.describe(), "Stub Two" in h.texts())
        // Far beyond the first window the guide asked the server for (the visible hours and six more).
        h.moveTo("DPAD_RIGHT", events("ct2").first { it.start >= now() + 10 * 3600 })
    }

    @Test
    fun okOnAProgrammeOpensItsDetailWithWhatItsTimeAllows() {
        val h = guide().press("DPAD_DOWN").press("DPAD_DOWN")
        // The programme on now, with time left for the steps below (one about to end is let end, and the next one taken).
        val now = h.shown("sport").let { e -> if (e.end - now() > 120) e else next(e).also { n -> h.until(180000) { now() >= n.start }.moveTo("DPAD_RIGHT", n) } }
        fun detail(): List<String> {
            h.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
            return h.texts()
        }
        val current = detail()
        assertTrue(current.toString(), now.title in current && "Action play live" in current && "Action record event" in current)
        h.press("BACK").moveTo("DPAD_RIGHT", next(now))
        val future = detail()
        assertTrue(future.toString(), future.any { it.startsWith("Available in") } && "Action record event" in future && "Action play" !in future)
        val past = events("sport").last { it.end <= now.start }
        h.press("BACK").moveTo("DPAD_LEFT", past)
        val pastDetail = detail()
        assertTrue(pastDetail.toString(), "Action play" in pastDetail && "Action play live" !in pastDetail)
        // Play of a past programme plays it from the channel's timeshift, from its start (in its first minute).
        h.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().startsWith("cz.garrolix.androidtv.player") &&
            past.title in texts() && texts().any { it.matches(Regex(hm(past.start) + ":\\d\\d")) } }
    }

    @Test
    fun selectDayJumpsToAnotherDay() {
        // Tomorrow: never the guide's day, the day at its left edge (before now: today, or yesterday shortly after midnight).
        val h = guide().press("X").until { focused()?.javaClass?.simpleName == "EpgSelectDayView" }.press("DPAD_RIGHT")
        val day = h.tileDay(R.id.date) { "${it.dayOfMonth}.${it.monthValue}." }
        h.press("DPAD_CENTER").until { onDay(day) }
        // One day label, the day at the grid's left edge (none left behind by the scrolls).
        assertEquals(h.describe(), listOf("Tomorrow"), h.texts().filter { it == "Today" || it == "Yesterday" || it == "Tomorrow" })
    }

    /** The select-day dialog's last tile opens the calendar on the guide's day, whose arrows move by days and weeks. */
    private fun calendar(): Host = guide().press("X").until { focused()?.javaClass?.simpleName == "EpgSelectDayView" }
        .press("DPAD_RIGHT").press("DPAD_RIGHT").press("DPAD_CENTER")
        .until { focused()?.javaClass?.simpleName == "EpgCalendarDayView" }

    /** The guide's day, as the calendar's focused tile shows it (its number). */
    private fun Host.calendarDay() = tileDay(R.id.number) { "${it.dayOfMonth}" }

    @Test
    fun calendarJumpsToAnotherDay() {
        val h = calendar()
        val day = h.calendarDay().plusDays(2)
        h.press("DPAD_RIGHT").press("DPAD_RIGHT").press("DPAD_CENTER").until { onDay(day) }
    }

    @Test
    fun aDayWithoutProgrammesShowsTheDayWithNone() {
        // A week ahead lies inside the guide's range but beyond the days the server has programmes for.
        val h = calendar()
        val day = h.calendarDay().plusDays(7)
        h.press("DPAD_DOWN").press("DPAD_CENTER").until { "${day.dayOfMonth}.${day.monthValue}." in texts().joinToString() }
        h.settle(3000)
        assertTrue(h.describe(), h.focused() !is EpgEventView && events("ct1").none { it.title in h.texts() })
    }
}
