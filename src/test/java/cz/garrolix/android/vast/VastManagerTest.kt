/*
 * Drives the VAST ad handling end to end against a stub server. Each test sets the server's state
 * first, because the play answer and the VAST XML are fetched while playback starts. It then
 * starts a past ct1 programme in time shift through startProgramme. From there it watches the
 * VastManager taken from the PlaybackFragment and the PlayerViewModel of the PlayerFragment. It
 * waits with host.until or by rendering frames, and reads the tracking requests the app sent back
 * from the server's trackedAdEvents.
 */
package cz.garrolix.android.vast

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.media.controller.MediaControllerTest.Companion.startPlayback
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.vast.model.VastEventType
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.player.PlayerViewModel
import cz.garrolix.androidtv.player.renderFramesUntil
import cz.garrolix.androidtv.player.controls.vast.AdControlView
import cz.garrolix.androidtv.playback.PlaybackFragment
import org.joda.time.DateTime
import org.joda.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class VastManagerTest {

    private val server = StubServer.start()
    /**
     * Set only once startProgramme has started playback, so tearDown checks it before closing and
     * a test that fails earlier still stops the server.
     */
    private lateinit var host: Host
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        if (::host.isInitialized) host.close()
        server.stop()
    }

    /** A home-screen link to the latest past programme of ct1 (a channel with ads), played in time shift. */
    private fun startProgramme(): VastManager {
        // The last ct1 event that ended before the server's now, so the most recent finished
        // programme; last throws if no programme has ended yet.
        val id = server.withState { st -> st.eventsOf("ct1").last { it.end < st.now() }.id }
        // startPlayback gives the host and the activity as a pair; both are kept for the helpers
        // below.
        startPlayback(server, "event", id).let { host = it.first; main = it.second }
        // Waits for PLAYING before looking up the fragment, so the PlaybackFragment is there;
        // first() throws if it is not.
        host.until { main.mediaController.playerState == PlayerState.PLAYING }
        return main.supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().first().vastManager
    }

    /**
     * Plays the programme's first second with its breaks known, so the player's own start seek is done (it is retried every
     * 500 ms until the playlist is in and would undo an earlier seek) and the player screen has its seek target.
     */
    private fun playPastTheStart() = renderFramesUntil {
        // Both conditions are needed: the breaks must be known from seekbarAdData, and the
        // position must be at least 1000 ms; the !! fails the test if the controller has no
        // position yet.
        playerViewModel.seekbarAdData.value.orEmpty().isNotEmpty() && main.mediaController.getCurrentMediaPosition()!! >= 1_000
    }

    /**
     * Looked up again on every read from the first PlayerFragment, so ViewModelProvider returns
     * the instance scoped to that fragment rather than a new one.
     */
    private val playerViewModel: PlayerViewModel
        get() = ViewModelProvider(main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().first())[PlayerViewModel::class.java]

    /**
     * Copied inside withState, so the test reads a snapshot; entries take the form "ct1:start" or
     * "ct1-mid0:start".
     */
    private fun tracked() = server.withState { it.trackedAdEvents.toList() }

    private fun renderFramesUntil(done: () -> Boolean) = host.renderFramesUntil(done)

    @Test
    fun programmeAdsComeFromItsVastXml() {
        val vast = startProgramme()
        // The VAST XML is loaded after playback starts, so the test waits until an ad covers the
        // current time before reading it.
        host.until { vast.getMainAdOnPosition(DateTime.now()) != null }

        val ad = vast.getMainAdOnPosition(DateTime.now())!!
        assertEquals("preroll", ad.id)
        assertEquals(Duration.standardSeconds(10), ad.duration)
        assertEquals(Duration.standardSeconds(5), ad.skipOffset)
        assertTrue(ad.canBeSkipped)
        // Builds the tracking URL the server's XML is expected to carry for event e.
        val track = { e: String -> server.url + "vast/track?ad=ct1&event=$e" }
        assertEquals(listOf(track("impression")), ad.events.filter { it.type == VastEventType.IMPRESSION }.map { it.url })
        assertEquals(listOf(track("start")), ad.events.filter { it.type == VastEventType.START }.map { it.url })
        assertEquals(listOf(track("complete")), ad.events.filter { it.type == VastEventType.COMPLETE }.map { it.url })
        assertEquals(server.url + "vast/click?ad=ct1", ad.videoClicks?.clickThrough)

        // the breaks of the programme, placed in its broadcast by their Daterange
        val start = server.withState { st -> st.eventsOf("ct1").last { it.end < st.now() }.start } * 1000
        val breaks = playerViewModel.seekbarAdData.value!!
        assertEquals(listOf(start + 60_000 to start + 80_000, start + 120_000 to start + 140_000), breaks.map { it.startTime.millis to it.endTime.millis })
        // The first break is unskippable and the second is skippable, which the seek and skip
        // tests below rely on.
        assertEquals(listOf(false, true), breaks.map { it.canBeSkipped })
    }

    @Test
    fun preRollPlaysBeforeTheProgrammeAndItsTrackingReachesTheServer() {
        val vast = startProgramme()
        // The midpoint of the 10 s pre-roll is only tracked after about 5 s of it has played, so
        // frames are rendered until then.
        renderFramesUntil { tracked().containsAll(listOf("ct1:impression", "ct1:start", "ct1:firstQuartile", "ct1:midpoint")) }

        assertEquals("preroll", vast.currentAd?.id)
    }

    @Test
    fun seekingOverAnUnwatchedBreakStopsAtIt() {
        // Without the pre-roll the programme starts at once, and only the two mid-programme breaks
        // remain.
        server.withState { it.vastPreRoll = false }
        val vast = startProgramme()
        playPastTheStart()

        // a seek from the start to 2:30 over the unskippable break at 1:00 goes to the break
        val target = playerViewModel.getLastNonSkippableAdBlockPositionInCurrentPlayback(0, 150_000)
        assertEquals(60_000L, target)
        playerViewModel.onSeek(target!!)
        host.until { main.mediaController.playerState == PlayerState.PLAYING }
        renderFramesUntil { vast.currentAd != null }
        assertEquals("midroll0", vast.currentAd?.id)
        // Mid-programme breaks are tracked under their own ids, here ct1-mid0.
        host.until { "ct1-mid0:start" in tracked() }
    }

    @Test
    fun inFreeSeekASeekOverABreakGoesWhereAsked() {
        // freeSeekSeconds is sent in the play answer; with it, no break stops a seek.
        server.withState { it.vastPreRoll = false; it.freeSeekSeconds = 60 }     // from the play answer
        startProgramme()
        // The test waits until the breaks are known, so the null below comes from free seek and
        // not from missing data.
        host.until { playerViewModel.seekbarAdData.value.orEmpty().isNotEmpty() }

        assertNull(playerViewModel.getLastNonSkippableAdBlockPositionInCurrentPlayback(0, 150_000))
    }

    @Test
    fun aSkippableBreakIsSkippedOnlyAfterItsSkipTime() {
        server.withState { it.vastPreRoll = false }
        val vast = startProgramme()
        playPastTheStart()
        // 120,000 ms is the start of the second break, the skippable one.
        playerViewModel.onSeek(120_000)
        host.until { main.mediaController.playerState == PlayerState.PLAYING }
        // Found once and kept; the same view receives both clicks below.
        val skip = findAdControl(main.window.decorView)!!

        renderFramesUntil { playerViewModel.adControlState.value is AdControlState.Timed.CountdownAd }
        assertEquals("midroll1", vast.currentAd?.id)
        skip.performClick()                                          // nothing to click yet
        // Lets any request the click caused reach the server before the absence of a skip is
        // checked.
        host.settle()
        assertTrue("ct1-mid1:skip" !in tracked())

        // SkipAd replaces the countdown once the ad's 5 s skip offset has played.
        renderFramesUntil { playerViewModel.adControlState.value == AdControlState.SkipAd }      // 5 s of the break seen
        skip.performClick()
        host.until { "ct1-mid1:skip" in tracked() && main.mediaController.playerState == PlayerState.PLAYING }
        renderFramesUntil { vast.currentAd == null }                // back in the programme after the break
        // After the skip, the broadcast position must be at or past the end of the second break.
        assertTrue(main.mediaController.getBroadcastPosition()!!.millis >= playerViewModel.seekbarAdData.value!![1].endTime.millis)
    }

    @Test
    fun malformedVastXmlLeavesTheProgrammePlayingWithoutAds() {
        // The server answers ct1's VAST request with XML that cannot be parsed.
        server.withState { it.brokenVast += "ct1" }
        val vast = startProgramme()
        val position = main.mediaController.getBroadcastPosition()!!
        // More than 2 s of the programme must play, so any ad would have had time to start and be
        // tracked.
        renderFramesUntil { main.mediaController.getBroadcastPosition()!!.isAfter(position.plusSeconds(2)) }

        assertNull(vast.currentAd)
        assertEquals(PlayerState.PLAYING, main.mediaController.playerState)
        assertTrue(playerViewModel.seekbarAdData.value.orEmpty().isEmpty())
        assertTrue(tracked().isEmpty())
    }

    /**
     * Depth-first search from v; it returns the first AdControlView found, or null when the tree
     * has none.
     */
    private fun findAdControl(v: View): AdControlView? =
        v as? AdControlView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findAdControl(g.getChildAt(it)) } }
}
