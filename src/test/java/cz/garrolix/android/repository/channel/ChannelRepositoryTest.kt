/*
 * Checks the channel list of the repository the app's data-sync job service gets. It covers server
 * order, PIN and parent locks, the active profile's own order, and channels outside the
 * subscription. Each server state change is followed by clearCache, because getChannels otherwise
 * answers from its cache, as the read right after the order change shows.
 */
package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.recommendation.channel.SyncDataJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChannelRepositoryTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun channelListKeepsTheServerOrderWithLockedAndHiddenChannels() {
        // Signs in first, so the repository's calls carry a session.
        host.logIn()
        // The repository the app's DI gives its data-sync job service.
        val repo = Robolectric.buildService(SyncDataJobService::class.java).create().get().channelsRepository

        val channels = repo.getChannels().blockingGet()
        assertEquals(listOf("ct1", "ct2", "sport", "kids", "late", "radio1"), channels.map { it.id })
        // Only late is both PIN-locked and parent-locked.
        assertEquals(listOf("late"), channels.filter { it.locked == Channel.Locked.PIN && it.isParentLocked }.map { it.id })
        assertEquals(Channel.Locked.NONE, channels.first().locked)

        // The user's order kept by the server for the active profile comes back after the cache is dropped.
        server.withState { st -> st.profiles.first { it.id == 1L }.order["tv"] = listOf("sport", "late", "ct2", "ct1", "kids") }
        // Still the old order: the cached list is returned until clearCache.
        assertEquals(listOf("ct1", "ct2", "sport", "kids", "late", "radio1"), repo.getChannels().blockingGet().map { it.id })
        repo.clearCache()
        // radio1, absent from the stored order, stays at the end after the listed channels.
        assertEquals(listOf("sport", "late", "ct2", "ct1", "kids", "radio1"), repo.getChannels().blockingGet().map { it.id })

        // A channel outside the subscription is listed as such, and hidden once the unavailable-channels setting is off.
        server.withState { st -> st.accounts.first().noAccessChannels += "ct2" }
        repo.clearCache()
        // While unavailable channels are shown, ct2 stays in the list marked NO_ACCESS.
        assertEquals(Channel.Locked.NO_ACCESS, repo.getChannels().blockingGet().first { it.id == "ct2" }.locked)
        (RuntimeEnvironment.getApplication() as BaseApplication).preferenceUtil2.showUnavailableChannels = false
        repo.clearCache()
        // With the setting off, ct2 is dropped and the rest keep the profile order.
        assertEquals(listOf("sport", "late", "ct1", "kids", "radio1"), repo.getChannels().blockingGet().map { it.id })
    }
}
