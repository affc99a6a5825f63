/*
 * Tests ContentRepository as the app's DI builds it, taken by reflection from the search screen's
 * view model after launching the app against a StubServer. The first test walks the home screen,
 * paging, detail actions with a recording, a series season, suggestions and search. The second
 * shows how error answers become ContentResult.Error. data() unwraps a Success or fails the test,
 * showing the result it got.
 */
package cz.garrolix.android.repository

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.api_content.ContentResult
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.search.SearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class ContentRepositoryTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** The ContentRepository the app's DI gives the search screen's view model (a private member) in the started app. */
    private fun contentRepository(): ContentRepository {
        // launch() starts the app so DI has built the view model; the provider hands back the
        // activity's existing instance.
        val viewModel = ViewModelProvider(host.launch().activity as ComponentActivity)[SearchViewModel::class.java]
        return SearchViewModel::class.java.getDeclaredField("contentRepository").apply { isAccessible = true }.get(viewModel) as ContentRepository
    }

    private fun <T> ContentResult<T>.data(): T = (this as? ContentResult.Success)?.data ?: throw AssertionError("not a success: $this")

    /**
     * Collects the value of each action's "action" argument from the detail; the !! fails the test
     * when actions or arguments are missing.
     */
    private fun actionsOf(repo: ContentRepository, id: String) = runBlocking { repo.getDetail(id) }.data().actions!!
        .map { a -> a.arguments!!.first { it.name == "action" }.value }

    @Test
    fun homeDetailSeasonSearchAndActions() = runBlocking {
        val repo = contentRepository()
        // The repository is taken before logIn and still used after it.
        host.logIn()

        val home = repo.getHomeScreenLegacy().data()
        val categories = home.subItems!!.nodes!!
        assertEquals(listOf("continueWatching", "favoriteChannels", "searchCatalog:channels", "recommendedContent", "recordings", "vodCatalog"),
            categories.map { it.id })
        val recommended = categories.first { it.id == "recommendedContent" }.subItems!!
        // The first page holds 10 recommended items and says more follow.
        assertEquals(10, recommended.nodes!!.size)
        assertTrue(recommended.pageInfo!!.hasNextPage!!)

        // This call returns only vodEntry:300, and it reports no further page.
        val next = repo.getCategoryContentLegacy("recommendedContent", 10).data().subItems!!
        assertEquals(listOf("vodEntry:300"), next.nodes!!.map { it.id })
        assertFalse(next.pageInfo!!.hasNextPage!!)

        // The event airing now on ct1 by the server's clock, so it can still be recorded.
        val eventId = server.withState { st -> "channelEvent:" + st.eventAt("ct1", st.now())!!.id }
        assertTrue(actionsOf(repo, eventId).contains("record"))
        assertTrue(repo.doAction(eventId, "record").data().success!!)
        // Reading the detail again after recording shows the recording, so the actions come fresh
        // from the server.
        assertTrue(actionsOf(repo, eventId).contains("deleteRecording"))

        val series = repo.getDetail("channelEventSeries:ct1:9001").data()
        // Episodes of the series' first season node; each one must carry an episode number.
        val episodes = repo.getSeason(series.subItems!!.nodes!!.first().id!!).data().subItems!!.nodes!!
        assertTrue(episodes.isNotEmpty() && episodes.all { it.showMeta?.episodeNo != null })

        // A partial, lower-case query still suggests "Stub One".
        assertTrue(repo.suggestions("stub o").data().list!!.map { it.text }.contains("Stub One"))
        val found = repo.searchLegacy("Stub One").data().categories!!
        // Only the search category whose id starts with search:channels is checked, and it must
        // hold exactly channel:ct1.
        assertEquals(listOf("channel:ct1"), found.first { it.id!!.startsWith("search:channels") }.subItems!!.nodes!!.map { it.id })
    }

    @Test
    fun errorAnswersBecomeErrorResults() = runBlocking {
        val repo = contentRepository()
        // Without a session the server answers 401: the call is repeated once, then ends as an error.
        assertEquals(401, (repo.getDetail("channel:ct1") as ContentResult.Error).errorData.statusCode)
        host.logIn()
        assertTrue(repo.getDetail("channel:ct1") is ContentResult.Success)
        // An unknown event ends as an Error result, not an exception.
        assertTrue(repo.getDetail("channelEvent:none") is ContentResult.Error)
    }
}
