/*
 * Signs in with the debug autostop setting on, starts playback from the first menu entry and then
 * lets real time pass with no key pressed. The test checks two stages in order: first the warning
 * dialog fragment appears while the player is still PLAYING, then the stopped dialog fragment
 * appears and the player has left PLAYING. Both stages are found by their fragment tags in the
 * activity's fragment manager.
 */
package cz.garrolix.androidtv.playback.autostop

import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.player.player
import org.junit.After
import org.junit.Assert.assertEquals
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
class AutostopTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own stub
     * server and host.
     */
    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun warnsAfterTheInactivityTimeAndStopsPlaybackWhenNotAnswered() {
        // The debug autostop setting makes the inactivity time 10 s.
        host.signInToMain { it.debugAutostopPlayback = true }.openMenu(1).press("DPAD_CENTER").until { player() != null }
        val main = host.activity as MainActivity
        // This checks only that a fragment with the tag is present, not that its view is on
        // screen.
        fun shown(tag: String) = main.supportFragmentManager.findFragmentByTag(tag) != null
        // Real time passes for the app's timers (no key is pressed meanwhile).
        fun waitFor(cond: () -> Boolean) = host.until { Thread.sleep(500); cond() }
        waitFor { shown(AutostopWarningDialogFragment.TAG) }
        // The warning alone leaves playback running; only the unanswered wait afterwards stops it.
        assertEquals(PlayerState.PLAYING, main.mediaController.playerState)
        waitFor { shown(AutostopStoppedDialogFragment.TAG) }
        // The failure message carries the state the player ended in.
        assertTrue(main.mediaController.playerState.toString(), main.mediaController.playerState != PlayerState.PLAYING)
    }
}
