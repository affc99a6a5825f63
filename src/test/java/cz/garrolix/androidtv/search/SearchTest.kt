package cz.garrolix.androidtv.search

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.host.Host
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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

    private fun rect(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun textViews(v: View): List<TextView> = listOfNotNull(v as? TextView) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so a title cut short shows ellipsized
    fun emptyQueryShowsInitialCategoryThenLettersGiveSuggestionsAndResultsThatOpen() {
        // out of touch mode, as a TV is and as the start command does
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        host = Host(server).signInToMain().openMenu("Search")
        assertTrue(host.describe(), "On now" in host.texts())
        // The instructions box shows clear of the "On now" row's titles.
        val a = host.activity!!
        val box = rect(a.findViewById(R.id.infoStateBackground))
        val rowTitles = textViews(a.findViewById(R.id.searchResults)).filter { it.isShown && it.text.isNotEmpty() }
        assertTrue(host.describe() + "box $box, titles " + rowTitles.map { "${it.text} ${rect(it)}" }, a.findViewById<View>(R.id.infoStateText).isShown &&
            rowTitles.any { it.text.toString() != "On now" } && rowTitles.none { Rect.intersects(rect(it), box) })

        // K, I, then the remove key: the suggestions for "K" (their rows reused from those for "Ki") show whole.
        listOf("K", "I").forEach { host.focus(it).step("DPAD_CENTER") }
        check(a.findViewById<View>(R.id.removeKey).requestFocus())
        host.step("DPAD_CENTER")
        val suggestions = a.findViewById<View>(R.id.suggestions)
        fun suggested() = textViews(suggestions).filter { it.id == R.id.title && it.isShown }
        host.until { a.findViewById<TextView>(R.id.searchText).text.toString() == "K" && suggested().any { it.text.toString() == "Golden Key" } }
        assertTrue(host.describe() + suggested().map { "${it.text} ${it.width}" }, suggested().all { it.layout.getEllipsisCount(0) == 0 })

        listOf("I", "T").forEach { host.focus(it).step("DPAD_CENTER") }
        // the typed query and the results the server finds for it
        host.until { texts().let { "Kit" in it && "Programmes" in it && "Kitchen Friends" in it } }

        // The first result card, focused, shows whole beside the keyboard, right of the results' left shade.
        val shade = host.activity!!.findViewById<View>(R.id.searchResultsLeftGradient)
        val poster = host.focus("Kitchen Friends").pass(1000).focused()!!.findViewById<View>(R.id.poster)
        fun left(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        assertTrue(host.describe(), left(poster) >= left(shade) + shade.width)

        host.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("detail", ignoreCase = true) }
    }

    @Test
    fun keysAndSuggestionsStandUnderTheLettersAndDownReachesThemAndASuggestionSearches() {
        host = Host(server).signInToMain().openMenu("Search")
        listOf("G", "O").forEach { host.focus(it).step("DPAD_CENTER") }
        val a = host.activity!!
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        fun shown(v: View) = v.isShown && v.height > 0 && top(v) >= 0 && top(v) + v.height <= v.rootView.height

        // DOWN from the bottom row of letters reaches the remove-all key, then the first suggestion; all are on screen.
        val letter = host.focus("V").focused()!!
        val keys = listOf(R.id.removeAllKey, R.id.spaceKey, R.id.removeKey).map { a.findViewById<View>(it) }
        host.press("DPAD_DOWN")
        assertTrue(host.describe(), host.focused() === keys[0] && keys.all { shown(it) && top(it) > top(letter) })
        val suggestions = a.findViewById<View>(R.id.suggestions)
        val picked = host.until { suggestions.findViewById<View>(R.id.title) != null }.press("DPAD_DOWN").focused()!!
        assertTrue(host.describe(), suggestions.findFocus() === picked && shown(picked) && top(picked) > top(keys[0]))
        // UP from the first suggestion goes back to the keys (the clear-history key between them is hidden), DOWN returns.
        assertTrue(host.describe(), host.press("DPAD_UP").focused() === keys[1] && host.press("DPAD_DOWN").focused() === picked)

        val title = picked.findViewById<TextView>(R.id.title).text.toString()
        // CENTER searches it: the query becomes the suggestion and the results show it.
        host.press("DPAD_CENTER").until { a.findViewById<TextView>(R.id.searchText).text.toString() == title &&
            ArrayList<View>().also { a.findViewById<View>(R.id.searchResults).findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.any { shown(it) } }
    }
}
