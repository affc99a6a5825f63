package cz.garrolix.androidtv.homescreen

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.player.player
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeScreenTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun homeShowsTheCatalogRowsAndPlaysAChannel() {
        // The user's favourite channels (set in the web account).
        server.withState { st -> st.profiles.forEach { it.favorites = listOf("ct2") } }
        host.signInToMain().until { texts().containsAll(listOf("Favorite channels", "Stub Two", "On now", "Video library")) }
        // Durations show their numbers and units (the phrases' templates take the count), e.g. "1 h 20 min".
        host.until(10_000) { texts().any { Regex("""\d+ h( \d+ min)?|\d+ min""").matches(it) } }
        // OK on the favourite channel plays it.
        host.press("DPAD_CENTER").until { player() != null && "2 Stub Two" in texts() }
    }

    @Test
    fun backFromACardsDetailShowsTheRowsOnThatCard() {
        host.signInToMain().until { "On now" in texts() }.press("DPAD_DOWN").press("DPAD_RIGHT")
        val card = host.texts().first() // the focused card's title, above the rows
        host.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
        // BACK shows Home's rows again, focus on the card opened, and the keys go on through them.
        host.press("BACK").until {
            "On now" in texts() && card in texts() && generateSequence(focused()) { it.parent as? View }.any { it is HorizontalGridView }
        }
        host.press("DPAD_RIGHT").until { card !in texts() }.press("DPAD_CENTER").until { topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment") }
    }
}
