package cz.garrolix.androidtv.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.androidtv.channel.grid.TvChannelGridFragment
import cz.garrolix.androidtv.entry.logInAsDemo
import cz.garrolix.androidtv.homescreen.HomeScreenFragment
import cz.garrolix.androidtv.entry.waitUntil
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainShellTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    private val main get() = host.activity as MainActivity

    /** Logged in earlier: the start picks the profile and opens the main shell. */
    private fun startLoggedIn() {
        host = Host(server)
        logInAsDemo(server)
        host.launch()
        assertTrue(host.describe(), host.waitUntil { host.activity is ProfileForceSelectActivity })
        host.press("ENTER")
        assertTrue(host.describe(), host.waitUntil {
            host.activity is MainActivity && contentFragment() is HomeScreenFragment && host.focused() != null
        })
    }

    private fun waitFor(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        host.settle()
    }

    private fun focusedText(): String {
        fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        return host.focused()?.let { texts(it).joinToString(" ").trim() } ?: ""
    }

    private fun contentFragment() = main.screenManager.mainScreen.retrieveFragmentInstance()?.contentFragment

    @Test
    fun menuShowsItsSectionsAndTheDpadMovesBetweenThem() {
        startLoggedIn()
        host.press("DPAD_LEFT")
        assertEquals("Home", focusedText())
        assertTrue(host.texts().containsAll(listOf("Search", "Home", "Television", "Recordings", "Tv guide", "Movies", "Settings", "Exit")))

        host.press("DPAD_DOWN")
        assertEquals("Television", focusedText())
        host.press("ENTER")
        assertTrue(host.describe(), host.waitUntil { contentFragment() is TvChannelGridFragment })
    }

    @Test
    fun digitsOpenTheChannelNumberEntryAndSwitchChannel() {
        startLoggedIn()
        host.press("3")
        assertTrue(host.topFragment() is ChannelNumberDialogFragment)
        assertEquals("3", focusedText())

        waitFor(2500)
        assertTrue(host.describe(), host.waitUntil {
            (main.mediaController.playback?.playable as? BroadcastPlayable)?.channel?.id == "sport"
        })
    }

    @Test
    fun backOnTheMainMenuAsksAndThenLeaves() {
        startLoggedIn()
        host.press("DPAD_LEFT")
        host.press("BACK")
        assertEquals(main.stringProvider.translate(Translation.TO_EXIT_APPLICATION_PRESS_BACK_AGAIN), ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is MainActivity)

        host.press("BACK")
        assertNull(host.describe(), host.activity)
    }
}
