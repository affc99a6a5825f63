/*
 * Robolectric tests for the home-screen channel sync against StubServer. After a login, the
 * channel job creates the preview channels in the TV provider and schedules one SyncDataJobService
 * job per channel. Each of those data jobs then fills its channel's preview programmes. Each test
 * builds a Host, installs the provider, logs in and runs the channel job, and tearDown closes the
 * host and stops the server.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.media.tv.TvContract
import android.os.PersistableBundle
import androidx.tvprovider.media.tv.TvContractCompat
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.tvinput.count
import cz.garrolix.androidtv.tvinput.installTvProvider
import cz.garrolix.androidtv.tvinput.pendingJobs
import cz.garrolix.androidtv.tvinput.rows
import cz.garrolix.androidtv.tvinput.startJob
import cz.garrolix.androidtv.tvinput.waitFor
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
class HomeScreenChannelsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly started server.
     */
    private val server = StubServer.start()
    /**
     * Nullable, so tearDown skips close when a test ends before it assigns a host.
     */
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    private fun runChannelJob() {
        // Job id 1 with empty extras. The second value of the returned pair is not used.
        val (service, _) = startJob(SyncChannelJobService::class.java, 1, PersistableBundle())
        assertTrue(waitFor { shadowOf(service).isJobFinished })
    }

    @Test
    fun channelJobCreatesThePreviewChannels() {
        host = Host(server)
        installTvProvider()
        host!!.logIn()
        runChannelJob()

        val types = rows(TvContractCompat.Channels.CONTENT_URI, TvContractCompat.Channels.COLUMN_INTERNAL_PROVIDER_ID)
        // A list comparison, so the provider must hold the channels in this order.
        assertEquals(listOf("top_shows", "continue_watching", "favorite_channels"), types)
        // Each channel gets its data job, keyed by its type and row id.
        val dataJobs = pendingJobs(SyncDataJobService::class.java)
        assertEquals(types.toSet(), dataJobs.map { it.extras.getString(RecommendationChannel.INTENT_EXTRA_CHANNEL_TYPE_KEY) }.toSet())
        // Run again, the channels are found, not made twice.
        runChannelJob()
        // Three is the count of types above. A second run that inserted again would give six.
        assertEquals(3, count(TvContractCompat.Channels.CONTENT_URI))
    }

    @Test
    fun dataJobFillsTheChannelPrograms() {
        // The user's favourite channels (set in the web account).
        server.withState { st -> st.profiles.forEach { it.favorites = st.channels.take(2).map { c -> c.id } } }
        host = Host(server)
        installTvProvider()
        host!!.logIn()
        runChannelJob()

        // Each pending data job is started with its own id and extras, and the results are mapped
        // from channel type to the intent URIs of that channel's programmes.
        val filled = pendingJobs(SyncDataJobService::class.java).map { job ->
            val (service, _) = startJob(SyncDataJobService::class.java, job.id, job.extras)
            assertTrue(waitFor { shadowOf(service).isJobFinished })
            // The data job's extras carry the provider row id of its channel, which selects the
            // preview-programs URI read below.
            val channelId = job.extras.getLong(TvContractCompat.EXTRA_CHANNEL_ID)
            job.extras.getString(RecommendationChannel.INTENT_EXTRA_CHANNEL_TYPE_KEY) to
                rows(TvContractCompat.buildPreviewProgramsUriForChannel(channelId), TvContract.PreviewPrograms.COLUMN_INTENT_URI)
        }.toMap()

        assertTrue(filled.getValue("top_shows").isNotEmpty())
        assertEquals(2, filled.getValue("favorite_channels").size)
        // The !! fails the test if any programme has no intent URI.
        assertTrue(filled.values.flatten().all { it!!.startsWith("deeplink://") })
    }
}
