package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.searchable.SearchableProvider
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class EpgRepositoryTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    private fun epgRepository(): EpgRepository = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
        SearchableProvider.SearchableProviderEntryPoint::class.java).epgRepository()

    /** Titles of the stand-in's programmes on [channel] that overlap [range]. */
    private fun serverTitles(channel: String, range: EpgRange) = server.withState { st ->
        st.eventsOf(channel).filter { it.end * 1000 > range.start.millis && it.start * 1000 < range.end.millis }.map { it.title }
    }

    @Test
    fun windowIsCachedAndReadBackAfterAFailedDownload() {
        host.logIn()
        val epg = epgRepository()
        val now = DateTime.now()
        // As the app's login does: the database is purged and takes the channel list.
        epg.purgeDatabaseIfNeeded().blockingAwait()

        // The account is inactive: the download fails and nothing is marked as cached.
        server.withState { st -> st.accounts.first().active = false }
        assertTrue(runCatching { epg.getWindowAndUpdateCacheIfNeeded(EpgRepository.Type.TV, now).blockingGet() }.isFailure)
        server.withState { st -> st.accounts.first().active = true }

        val window = epg.getWindowAndUpdateCacheIfNeeded(EpgRepository.Type.TV, now).blockingGet()
        val titles = window.programMap["ct1"]!!.map { it.title }
        assertTrue(titles.isNotEmpty())
        assertEquals(serverTitles("ct1", window.range), titles)

        // A later start purges again, off the main thread as the app does (the repository is initialised by now): only
        // what lies outside the guide's range goes.
        epg.purgeDatabaseIfNeeded().subscribeOn(Schedulers.io()).blockingAwait()
        // Without the server, the same window comes back from the Room cache.
        server.stop()
        epg.purgeMemory().blockingAwait()
        assertEquals(titles, epg.getWindowAndUpdateCacheIfNeeded(EpgRepository.Type.TV, now).blockingGet().programMap["ct1"]!!.map { it.title })
    }

    @Test
    fun rangeWithoutProgrammesGivesEmptyChannels() {
        host.logIn()
        val start = DateTime.now().plusDays(20)
        val segment = epgRepository().getWindowFromApi(EpgRange(start, start.plusHours(2), 0, Int.MAX_VALUE)).blockingGet()
        assertTrue(segment.programMap.keys.containsAll(listOf("ct1", "ct2", "radio1")))
        assertTrue(segment.programMap.values.all { it.isEmpty() })
    }
}
