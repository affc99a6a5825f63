package cz.garrolix.androidtv.player

import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.model.isPreRoll
import cz.garrolix.android.vast.seekbar.SegmentedSeekBar
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.eventdetail.content.ContentDetailFragment
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.playback.PlaybackFragment
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.player.epg.LocalEpgCardView
import cz.garrolix.androidtv.player.tracks.TrackSelectorDialogFragment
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
class PlayerTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    private fun nowOn(channelId: String) = server.withState { st -> st.eventAt(channelId, st.now())!!.title }
    private fun playing() = (host.activity as MainActivity).mediaController.playback?.playable?.id

    /** TV (a grid) from the start screen, OK on the first channel. */
    private fun playFirstChannel(): Host =
        host.signInToMain().openMenu(1).press("DPAD_CENTER").until { player() != null && "1 Stub One" in texts() }

    private fun seekbar(v: View = host.activity!!.window.decorView): SegmentedSeekBar? =
        v as? SegmentedSeekBar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { seekbar(g.getChildAt(it)) } }

    @Test
    fun okOnAChannelOpensThePlayerWithTitleProgrammeAndProgress() {
        playFirstChannel()
        assertTrue(host.describe(), nowOn("ct1") in host.texts())
        // The in-player channel list stays closed (it would cover the title, seek bar and buttons) until Up opens it.
        assertTrue(host.describe(), "Stub Sport" !in host.texts() && host.activity!!.findViewById<View>(R.id.playButton).isShown)
        assertTrue(playing().toString(), playing().toString().contains("ct1"))
        // The progress: the programme's length and how far into it live is now.
        val (lengthMs, inMs) = server.withState { st -> st.eventAt("ct1", st.now())!!.let { (it.end - it.start) * 1000 to (st.now() - it.start) * 1000 } }
        host.until { seekbar()!!.max.toLong() == lengthMs }
        assertTrue("${seekbar()!!.secondaryProgress} $inMs", Math.abs(seekbar()!!.secondaryProgress - inMs) < 60_000)
    }

    @Test
    fun channelUpAndDownSwitchTheChannel() {
        playFirstChannel().press("CHANNEL_UP").until { "2 Stub Two" in texts() }
        assertTrue(host.describe(), nowOn("ct2") in host.texts())
        host.press("CHANNEL_DOWN").until { "1 Stub One" in texts() }
    }

    @Test
    fun inPlayerChannelListOpensOnThePlayingChannelAndPicks() {
        // Up opens the channel list on the channel that plays (the second); the next one, the third, is picked.
        playFirstChannel().press("CHANNEL_UP").until { "2 Stub Two" in texts() }
        host.press("BACK").press("DPAD_UP")     // the controls hide first
        assertTrue(host.describe(), host.describe().contains("2 / Stub Two"))
        host.press("DPAD_DOWN")
        assertTrue(host.describe(), host.describe().contains("3 / Stub Sport"))
        // The list stays open (the hidden controls behind it show nothing) while the picked channel plays.
        host.press("DPAD_CENTER").until { playing().toString().contains("sport") }
    }

    @Test
    fun theClosedChannelListGivesTheKeysBackToThePlayer() {
        playFirstChannel().press("BACK").press("DPAD_UP").pass(500).press("BACK").pass(500)
        val list = host.activity!!.findViewById<View>(R.id.inner_container)
        assertTrue(host.describe(), !list.hasFocus())
        // Up opens it again on the channel that plays; Back closes it again and the player stays.
        host.press("DPAD_UP")
        assertTrue(host.describe(), host.describe().contains("1 / Stub One"))
        host.pass(500).press("BACK").pass(500)
        assertTrue(host.describe(), host.player() != null && !list.hasFocus())
    }

    @Test
    fun controlsHideAfterAWhileWithoutKeysAndShowOnAKey() {
        playFirstChannel().pass(6000)
        assertTrue(host.describe(), !host.player()!!.isControlsOverlayVisible && "1 Stub One" !in host.texts())
        host.press("DPAD_LEFT").pass(1000)
        assertTrue(host.describe(), host.player()!!.isControlsOverlayVisible && "1 Stub One" in host.texts())
    }

    @Test
    fun localEpgRowOpensAProgrammeDetail() {
        // Down from the controls goes to the channel's programmes; the next one opens its detail.
        val next = server.withState { st -> st.eventsOf("ct1").first { it.start > st.now() }.description!! }
        playFirstChannel()
        // The buttons row may come first.
        repeat(3) { if (host.focused() !is LocalEpgCardView) host.press("DPAD_DOWN") }
        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { topFragment() is ContentDetailFragment.ButtonsFragment && next in texts() }
    }

    @Test
    fun controlsSeekBackInTimeshiftPauseAndReturnToLive() {
        playFirstChannel()
        val mc = (host.activity as MainActivity).mediaController
        val controls = ViewModelProvider(host.player()!!)[PlayerViewModel::class.java]
        host.until { mc.playerState == PlayerState.PLAYING && controls.seekingEnabled.value == true }
        // Left on the seekbar moves back, OK seeks there: the programme plays from the time shift.
        host.press("DPAD_LEFT").press("DPAD_LEFT").press("DPAD_CENTER")
            .until { mc.playback is TsPlayback && mc.playerState == PlayerState.PLAYING && controls.pauseButtonEnabled.value == true }
        // The live playback had no cache value (no retry), so its time shift asks for none either.
        assertFalse(mc.playback!!.getPlaybackUrl()!!, "cache=" in mc.playback!!.getPlaybackUrl()!!)
        click(R.id.playButton)
        host.until { mc.playerState == PlayerState.PAUSED }
        // Next, while the programme still runs, returns to live.
        click(R.id.nextButton)
        host.until { mc.playback is LivePlayback }
    }

    @Test
    fun controlsSpanTheScreenWithATrackAndTheTimesApartAtAProgrammesStart() {
        // A past programme of Stub Two (a channel without ads), from the player's programme row, plays from its start.
        host.signInToMain().openMenu(1).press("DPAD_RIGHT").press("DPAD_CENTER").until { player() != null && "2 Stub Two" in texts() }
        repeat(3) { if (host.focused() !is LocalEpgCardView) host.press("DPAD_DOWN") }
        host.press("DPAD_LEFT").press("DPAD_CENTER").until { "Action play" in texts() }
        host.press("DPAD_CENTER").until { player() != null && mc().playback is TsPlayback && mc().playerState == PlayerState.PLAYING }.pass(1000)
        // The seek bar spans the screen less the layout's margins (48dp a side) and has a track with a played part.
        val width = host.activity!!.window.decorView.width - (2 * 48 * host.activity!!.resources.displayMetrics.density).toInt()
        val track = (seekbar()!!.progressDrawable as? LayerDrawable)?.findDrawableByLayerId(android.R.id.progress) != null
        // The moving time, under the thumb at the start, stands apart from the start and the end time.
        val (now, start, end) = listOf(R.id.currentTime, R.id.startTime, R.id.endTime)
            .map { Rect().apply { host.activity!!.findViewById<View>(it).getGlobalVisibleRect(this) } }
        val apart = !now.isEmpty && !Rect.intersects(now, start) && !Rect.intersects(now, end)
        assertTrue("seekbar ${seekbar()!!.width} px of $width, track $track, times $now $start $end",
            seekbar()!!.width == width && track && apart)
    }

    /** Moves focus to the control (as the D-pad would) and presses OK on it; hidden controls are shown by a key first. */
    private fun click(id: Int) {
        if (!host.player()!!.isControlsOverlayVisible) host.press("DPAD_CENTER")
        host.activity!!.findViewById<View>(id).requestFocus()
        host.press("DPAD_CENTER")
    }

    @Test
    fun controlsRefuseToSeekOnAChannelWithoutTimeshift() {
        server.withState { st -> st.channel("ct1")!!.timeshiftDays = 0 }
        playFirstChannel()
        val mc = (host.activity as MainActivity).mediaController
        val controls = ViewModelProvider(host.player()!!)[PlayerViewModel::class.java]
        // The controls have taken the live programme's time shift (their pause button is enabled with it), before the keys
        // and after them (a seek they let through reloads the playback).
        val ready = { mc.playerState == PlayerState.PLAYING && controls.currentPlayback.value != null && controls.pauseButtonEnabled.value == true }
        host.until { ready() }
        host.press("DPAD_LEFT").press("DPAD_LEFT").press("DPAD_CENTER").until { ready() }
        assertEquals(false, controls.seekingEnabled.value)
        assertTrue(mc.playback is LivePlayback)
    }

    @Test
    fun trackDialogListsTheTracksAndAppliesAChoice() {
        // The sport channel's stream offers Czech and English subtitles (the player reads them from its playlist).
        host.signInToMain().openMenu(1).press("DPAD_RIGHT").press("DPAD_RIGHT").press("DPAD_CENTER")
            .until { player() != null && "3 Stub Sport" in texts() }
        val mc = (host.activity as MainActivity).mediaController
        host.until { mc.getSubtitleTrackLocales().isNotEmpty() }
        host.press("MEDIA_AUDIO_TRACK").until { topFragment() is TrackSelectorDialogFragment.InnerTrackSelectorDialogFragment }
        assertEquals(listOf("Subtitles", "Off", "Čeština", "English", "Audio"), host.texts().takeLast(5))
        // As Android brings the dialog back (a configuration change, or the process's death): from its saved state, through
        // its no-argument constructor. It shows its two lists once, and they work.
        val fm = host.player()!!.childFragmentManager
        val state = fm.saveFragmentInstanceState(fm.findFragmentByTag("tsdf")!!)
        (fm.findFragmentByTag("tsdf") as TrackSelectorDialogFragment).dismissNow()
        val restored = TrackSelectorDialogFragment().apply { setInitialSavedState(state) }
        restored.show(fm, "tsdf")
        host.until { restored.isResumed && topFragment() is TrackSelectorDialogFragment.InnerTrackSelectorDialogFragment }
        assertEquals(2, restored.childFragmentManager.fragments.size)
        assertEquals(listOf("Subtitles", "Off", "Čeština", "English", "Audio"), host.texts().takeLast(5))
        // English is picked (the dialog's own window takes the key).
        host.click("English").until { topFragment() !is TrackSelectorDialogFragment.InnerTrackSelectorDialogFragment }
        assertEquals("en", ((host.activity as MainActivity).application as BaseApplication).preferenceUtil2.selectedSubtitleTrack)
        assertEquals(true, mc.isSubtitlesEnabled())
    }

    @Test
    fun aBrokenStreamShowsWhyAndPlaysOnceMended() {
        server.withState { it.brokenStreams += "ct1" }
        host.signInToMain().openMenu(1).press("DPAD_CENTER").until { "Playback failed" in texts() }   // after the player's retries
        // Mended, the play button tries again.
        server.withState { it.brokenStreams -= "ct1" }
        click(R.id.playButton)
        host.until { mc().playerState == PlayerState.PLAYING && "Playback failed" !in texts() }
    }

    /** From the player's programme row, OK on the programme before the one on now on Stub One (a channel with ads) and Play: its pre-roll plays first. */
    private fun playPastProgrammeUntilItsPreRoll(): VastManager {
        playFirstChannel()
        repeat(3) { if (host.focused() !is LocalEpgCardView) host.press("DPAD_DOWN") }
        host.press("DPAD_LEFT").press("DPAD_CENTER").until { "Action play" in texts() }
        host.press("DPAD_CENTER").until { player() != null && mc().playback is TsPlayback }
        val vast = (host.activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().first().vastManager
        host.renderFramesUntil { vast.currentAd?.isPreRoll() == true }
        return vast
    }

    private fun mc() = (host.activity as MainActivity).mediaController
    private fun tracked() = server.withState { it.trackedAdEvents.toList() }

    @Test
    fun aSkippedPreRollPlaysTheChosenProgrammeFromItsStart() {
        val vast = playPastProgrammeUntilItsPreRoll()
        val chosen = playing()
        val controls = ViewModelProvider(host.player()!!)[PlayerViewModel::class.java]
        host.renderFramesUntil { controls.adControlState.value == AdControlState.SkipAd }      // 5 s of the ad seen
        host.press("DPAD_CENTER")
        host.renderFramesUntil { vast.currentAd == null }
        assertEquals(chosen, playing())
        assertTrue("${mc().getCurrentMediaPosition()}", mc().getCurrentMediaPosition()!! < 5_000)
        assertTrue(tracked().toString(), "ct1:skip" in tracked())
    }

    @Test
    fun aPreRollWatchedToItsEndPlaysTheChosenProgramme() {
        val vast = playPastProgrammeUntilItsPreRoll()
        val chosen = playing()
        host.renderFramesUntil { vast.currentAd == null }
        assertEquals(chosen, playing())
        assertTrue(tracked().toString(), "ct1:complete" in tracked())
    }
}
