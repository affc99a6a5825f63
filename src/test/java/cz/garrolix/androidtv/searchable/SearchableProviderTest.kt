/*
 * Checks that SearchableProvider answers the system search's suggestion query. Before a login it
 * returns null; after one, a query for an event title gives rows whose text contains that title.
 * Each row's intent data and data id join into a deep link, and DeepLinkIntentUtil turns that link
 * into a show-detail intent for the row's id.
 */
package cz.garrolix.androidtv.searchable

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import cz.garrolix.androidtv.entry.DeepLinkIntentUtil
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.tvinput.app
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class SearchableProviderTest {

    private val server = StubServer.start()
    private var host: Host? = null
    /**
     * Must match the authority given to create below, or search() would not reach this provider.
     */
    private val authority = "cz.garrolix.androidtv.searchable"

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** The query the system search sends for [text] (searchable.xml: the text is the selection argument). */
    private fun search(text: String) = app.contentResolver.query(
        Uri.parse("content://$authority/${SearchManager.SUGGEST_URI_PATH_QUERY}/${Uri.encode(text)}"),
        null, " ?", arrayOf(text), null)

    @Test
    fun answersAQueryWithDeepLinkSuggestions() {
        host = Host(server)
        Robolectric.buildContentProvider(SearchableProvider::class.java).create(authority)
        // Without a logged-in account the provider gives no cursor at all, not an empty one.
        assertNull(search("news"))
        host!!.logIn()
        // Takes the first event whose title has only letters and spaces. first throws if no event
        // qualifies.
        val event = server.withState { st -> st.events.first { it.title.matches(Regex("[A-Za-z ]+")) } }

        val rows = ArrayList<Pair<String, String>>()
        search(event.title)!!.use { c ->
            while (c.moveToNext()) {
                assertTrue(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)).contains(event.title, true))
                // What the system search launches: the intent data with the data id appended.
                val data = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)) + "/" +
                    Uri.encode(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)))
                rows += c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)) to data
            }
        }

        // Other matching events may add rows, but the chosen event must be among them.
        assertTrue(rows.any { it.first == event.id })
        rows.forEach { (id, data) ->
            val target = Intent()
            // The VIEW intent is read and the extras it yields are written into target.
            DeepLinkIntentUtil.addDeepLinkIntentData(Intent(Intent.ACTION_VIEW, Uri.parse(data)), target)
            assertEquals("cz.garrolix.android.EXTRA_ACTION_SHOW_DETAIL", target.getStringExtra("cz.garrolix.android.EXTRA_ACTION_TYPE"))
            assertEquals(id, target.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID"))
        }
    }
}
