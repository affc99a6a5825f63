/*
 * Robolectric tests of the main screen's shell on a TV-sized screen, each one signing in through
 * the stub server with Host and then driving the app with remote keys. They check the menu's focus
 * and layout, the channel-number entry, the exit and double-BACK flows, and deep links on a cold
 * start and into the running app. The helpers below read from the current MainActivity: the
 * focused item's text, the content fragment and the playing channel. JUnit builds a new instance
 * for each test, so every test has its own server and host, and tearDown closes both.
 */
package cz.garrolix.androidtv.main

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.grid.TvChannelGridFragment
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.ProfileScreen
import cz.garrolix.androidtv.main.screenmanager.screen.dialog.ExitScreen
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainShellTest {

    private val server = StubServer.start()
    /**
     * The host is bound to this test's server, so its requests and hooks reach only that server.
     */
    private val host = Host(server)

    /**
     * The host is closed before the server stops, the reverse of the order they start in.
     */
    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /**
     * The cast throws if the current activity is null or not a MainActivity, so use it only once
     * signInToMain has reached the shell.
     */
    private val main get() = host.activity as MainActivity

    /**
     * Collects TextView texts depth-first, each parent before its children, and joins them with
     * spaces. A row holding "Action" and "no" gives "Action no", and an icon with the label "Home"
     * gives "Home". Children are read whether shown or not. With nothing focused the result is "".
     */
    private fun focusedText(): String {
        fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        return host.focused()?.let { texts(it).joinToString(" ").trim() } ?: ""
    }

    /**
     * Null when the main screen has no fragment instance yet.
     */
    private fun contentFragment() = main.screenManager.mainScreen.retrieveFragmentInstance()?.contentFragment

    /**
     * Each safe cast yields null if there is no MainActivity, nothing is playing, or the playable
     * is not a broadcast. Otherwise it returns a channel id such as "sport".
     */
    private fun playingChannel() = ((host.activity as? MainActivity)?.mediaController?.playback?.playable as? BroadcastPlayable)?.channel?.id

    private fun deepLink(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("deeplink://cz.garrolix.androidtv/$path"))

    @Test
    fun menuShowsItsSectionsAndTheDpadMovesBetweenThem() {
        host.signInToMain()
        // With the menu closed, the selected section's strip and background stand at Home's icon.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val home = main.findViewById<ViewGroup>(R.id.icons_list).children.first { (it.tag as MenuSection).type == MenuSection.Type.HOME }
        // The strip's top must fall in the half-open range from Home's top to its bottom.
        assertTrue(top(main.findViewById(R.id.selected_strip)) in top(home) until top(home) + home.height)
        assertEquals(top(home), top(main.findViewById(R.id.iconBackground)))
        // The background holds the whole icon column.
        fun right(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0] + v.width
        assertTrue(right(main.findViewById(R.id.iconBackground)) >= right(home))
        host.press("DPAD_LEFT")
        assertEquals("Home", focusedText())
        assertTrue(host.texts().containsAll(listOf("Search", "Home", "Television", "Recordings", "Tv guide", "Movies", "Settings", "Exit")))
        // With the menu open, every icon stands on screen, also those that hide while it is closed (Notifications, Settings, Exit).
        assertTrue(main.findViewById<ViewGroup>(R.id.icons_list).children.all { IntArray(2).also(it.findViewById<View>(R.id.icon)::getLocationInWindow)[0] >= 0 })

        host.press("DPAD_DOWN")
        assertEquals("Television", focusedText())
        host.press("ENTER").until { contentFragment() is TvChannelGridFragment }
    }

    @Test
    fun upFromSearchReachesNotificationsAndTheProfileAndEachOpensItsScreen() {
        host.signInToMain()
        host.press("DPAD_LEFT").press("DPAD_UP")
        assertEquals("Search", focusedText())
        host.press("DPAD_UP")
        assertTrue(focusedText().startsWith("Notifications"))
        host.press("ENTER").until { contentFragment() is MarketingMessagesFragment }
        // Its icon hides with the menu closed, and so does the selected section's strip; both show with the menu open.
        assertFalse(main.findViewById<View>(R.id.selected_strip).isShown)
        host.press("DPAD_LEFT")
        assertTrue(main.findViewById<View>(R.id.selected_strip).isShown)

        host.press("DPAD_UP")
        assertEquals("Demo", focusedText())
        host.press("ENTER").until { main.screenManager.topScreen is ProfileScreen }
    }

    @Test
    fun digitsOpenTheChannelNumberEntryAndSwitchChannel() {
        host.signInToMain()
        host.press("3")
        assertTrue(host.topFragment() is ChannelNumberDialogFragment)
        assertEquals("3", focusedText())

        // The entry closes after a pause without further digits and tunes the channel with that number.
        host.pass(2500).until { playingChannel() == "sport" }
    }

    @Test
    fun exitInTheMenuAsksEachTimeAndThenLeaves() {
        host.signInToMain()
        repeat(2) { time ->
            // Before the second time the dialog is left with BACK and the menu opened again.
            if (time > 0) host.press("BACK").until { main.screenManager.topScreen !is ExitScreen }
            host.press("DPAD_LEFT")
            // At most ten presses, which stop once Exit has focus, so the loop ends even if Exit
            // is never reached.
            repeat(10) { if (focusedText() != "Exit") host.press("DPAD_DOWN") }
            host.press("ENTER").until { main.screenManager.topScreen is ExitScreen && focused() != null }
            // host.describe() is the failure message, so a failed check prints the screen.
            assertTrue(host.describe(), "Do you really exit app" in host.texts() && focusedText().startsWith("Action no"))
        }
        host.press("DPAD_DOWN")
        assertTrue(focusedText().startsWith("Action yes"))
        // A null activity means the shell has finished.
        host.press("ENTER").until { activity == null }
    }

    @Test
    fun backTwiceOnTheMainMenuLeaves() {
        host.signInToMain()
        host.press("DPAD_LEFT")
        host.press("BACK")
        // The first BACK only shows the toast, and the activity stays.
        assertEquals(main.stringProvider.translate(Translation.TO_EXIT_APPLICATION_PRESS_BACK_AGAIN), ShadowToast.getTextOfLatestToast())
        assertTrue(host.activity is MainActivity)

        host.press("BACK")
        assertNull(host.describe(), host.activity)
    }

    @Test
    fun detailDeepLinkOpensTheEventDetailOnAColdStart() {
        host.signInToMain()
        // With the host closed, the next launch starts the activity anew from the deep link, as on
        // a cold start.
        host.close()
        // Picks the ct2 event running at the stub's clock, where start <= now < end. first()
        // throws if none is running.
        val eventId = server.withState { st -> st.eventsOf("ct2").first { it.start <= st.now() && st.now() < it.end }.id }
        host.launch(deepLink("detail/event/$eventId/0"))
            .until { ((activity as? MainActivity)?.screenManager?.topScreen as? EventDetailScreen) != null }
        assertEquals(eventId, ((main.screenManager.topScreen as EventDetailScreen).parcelable as IpProgram).eventId)
    }

    @Test
    fun playDeepLinkPlaysTheChannelInTheRunningApp() {
        host.signInToMain()
        val shell = host.activity
        host.launch(deepLink("play/live/sport/0")).until { playingChannel() == "sport" }
        // The same instance shows the link was handled by the running activity rather than a new
        // one.
        assertTrue(host.activity === shell)
    }
}
