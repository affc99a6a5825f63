/*
 * Checks that the app fetches translations at launch for the language set in preferences, and that
 * the same strings come back from the Room cache once the server is gone. It reads the string
 * provider through a SyncDataJobService built by Robolectric and polls until it fills. It then
 * clears the provider and reloads through the miscRepository of EntryActivityViewModel.
 */
package cz.garrolix.android.repository

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.recommendation.channel.SyncDataJobService
import org.robolectric.Robolectric
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.entry.EntryActivityViewModel
import cz.garrolix.androidtv.host.Host
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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
class TranslationsTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun translationsAreFetchedAtStartCachedAndReadBack() {
        val prefs = (RuntimeEnvironment.getApplication() as BaseApplication).preferenceUtil2
        // Set before launch so the fetch at start asks for Czech.
        prefs.language = "cs"
        host.launch()
        val strings = Robolectric.buildService(SyncDataJobService::class.java).create().get().stringProvider
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, letting the app run 200 ms each pass, until strings arrive.
        while (strings.isEmpty && System.currentTimeMillis() < end) host.settle(200)
        assertEquals("Zkusit znovu", strings.translate(Translation.RETRY))

        // Without the server the strings come back from the Room cache.
        server.stop()
        // Emptied so the next read proves the reload from the cache filled it again.
        strings.clear()
        val misc = ViewModelProvider(host.activity as ComponentActivity)[EntryActivityViewModel::class.java].miscRepository
        // The app loads them off the main thread (Room refuses the main thread).
        misc.loadTranslations("gomax", "cs").subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Zkusit znovu", strings.translate(Translation.RETRY))
    }
}
