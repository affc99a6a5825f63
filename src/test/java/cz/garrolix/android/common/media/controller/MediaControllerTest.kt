/*
 * Runs the app's media controller end to end under Robolectric against a StubServer. Each test
 * signs in, opens a play link through MainActivity's start-playback intent, then polls with
 * host.until for the player state the controller reaches. Companion helpers reach into the player
 * by reflection: exoOf unwraps the Exo controller from the decorator around it, sourceOf walks
 * ExoPlayer's internal fields down to the media source, and field reads a private field anywhere
 * up the class chain. Server state is edited with withState before playback starts, which sets the
 * stream kind, DRM or failing streams a channel answers with.
 */
package cz.garrolix.android.common.media.controller

import android.content.Intent
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.util.MimeTypes
import cz.garrolix.android.common.media.exoplayer.ExoVideoController
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.exoplayer.drm.MediaDrmCustomCallback
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.player.PlayerViewModel
import cz.garrolix.androidtv.player.player
import cz.garrolix.androidtv.playback.PlaybackFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MediaControllerTest {

    /**
     * One server per test instance, stopped in tearDown whatever the test did.
     */
    private val server = StubServer.start()
    /**
     * lateinit because some tests build the Host with their own sign-in. Each test must assign it
     * before any host call.
     */
    private lateinit var host: Host

    @After
    fun tearDown() {
        // The guard lets a test that ended before assigning host still stop the server and clear
        // the cache.
        if (::host.isInitialized) host.close()
        server.stop()
        // MediaCodecUtil keeps decoder lists in a static cache. Clearing it drops the AAC decoder
        // registered by addAacDecoder, so the next test starts from the device's own list.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun liveChannelFromItsLinkPlaysItsHlsStream() {
        val main = startChannel("ct1")
        val mc = main.mediaController
        val exo = exoOf(mc)
        // The manifest appears only once the player has loaded the playlist, so the asserts below
        // can read it.
        host.until { exo.mPlayer?.currentManifest != null }

        val playback = mc.playback as LivePlayback
        assertEquals("ct1", playback.playable.channel.id)
        // startsWith, because the playback URL may carry a query after this path.
        assertTrue(playback.getPlaybackUrl()!!.startsWith(server.url + "stream/live/ct1.m3u8"))
        val item = exo.mPlayer!!.currentMediaItem!!.localConfiguration!!
        assertEquals(playback.getPlaybackUrl(), item.uri.toString())
        assertNull(item.drmConfiguration)                 // the channel's play answer says drm 0
        assertTrue(exo.mPlayer!!.currentManifest is HlsManifest)
        host.until { mc.playerState == PlayerState.PLAYING }
        assertEquals(PlayerState.PLAYING, mc.playerState)

        // play/pause (as the media session calls it) reaches the player screen's listener: live pauses into time shift
        val seen = mutableListOf<PlayerState>()
        // The player screen's current listener, wrapped below rather than replaced.
        val ui = mc.playerUiListener!!
        // Delegation passes every other callback to the original listener. Only state changes are
        // recorded first and then forwarded, so the player screen still reacts as in the app.
        mc.playerUiListener = object : MediaController.PlaybackListener by ui {
            override fun onPlayerStateChanged(playerState: PlayerState) {
                seen += playerState
                ui.onPlayerStateChanged(playerState)
            }
        }
        mc.pauseResume()
        // Lets the main looper deliver the state change before seen is read.
        host.settle()
        assertEquals(PlayerState.PAUSED_LIVE, seen.last())
        assertEquals(PlayerState.PAUSED_LIVE, mc.playerState)
    }

    @Test
    fun aDrmChannelHandsTheLicenceUrlAndSchemeToThePlayer() {
        // Must precede sign-in and playback, because the server builds the channel's play answer
        // from this state.
        server.withState { it.channel("ct1")!!.apply { stream = "dash"; drm = true } }
        // signed in the ordinary way, so the app's start registers the device for DRM
        val mc = Host(server).signInToMain().also { host = it }.playLink("live", "ct1").mediaController
        val exo = exoOf(mc)
        host.until { exo.mPlayer?.currentMediaItem != null }

        // The DRM session manager is read from the media source ExoPlayer actually holds, not from
        // the controller's own state.
        val drm = sourceOf(exo).field("drmSessionManager")
        assertEquals(C.WIDEVINE_UUID, drm.field("uuid"))
        // the registration's licence URL template, filled from the stream URL's query
        val callback = (drm.field("callback") as MediaDrmCustomCallback).callback
        // Example: the stream URL's query key=ct1 fills the registration's template, giving
        // drm/license?key=ct1.
        assertEquals(server.url + "drm/license?key=ct1", callback.field("defaultLicenseUrl"))
    }

    @Test
    fun channelUpAndDownMoveBetweenChannelsOfOtherStreamKinds() {
        // ct1 is set to DASH and ct2 to progressive, so each channel switch must build a different
        // source type.
        server.withState { it.channel("ct1")!!.stream = "dash"; it.channel("ct2")!!.stream = "progressive" }
        val mc = startChannel("ct1").mediaController
        val exo = exoOf(mc)
        // Lambdas, so each call reads the current playback again; the controller replaces its
        // playback object on a channel switch.
        val channel = { (mc.playback as? LivePlayback)?.playable?.channel?.id }
        val item = { exo.mPlayer!!.currentMediaItem!!.localConfiguration!! }
        host.until { mc.playerState == PlayerState.PLAYING }
        assertTrue(sourceOf(exo) is DashMediaSource)
        assertTrue(item().uri.toString().startsWith(server.url + "stream/live/ct1.mpd"))
        assertEquals(MimeTypes.APPLICATION_MPD, item().mimeType)
        assertTrue(exo.mPlayer!!.currentManifest is DashManifest)

        // From ct1 this lands on ct2, and CHANNEL_DOWN below comes back to ct1.
        host.press("CHANNEL_UP")
        host.until { channel() == "ct2" && mc.playerState == PlayerState.PLAYING }
        assertTrue(sourceOf(exo) is ProgressiveMediaSource)
        assertTrue(item().uri.toString().startsWith(server.url + "stream/live/ct2.ts"))
        host.press("CHANNEL_DOWN")
        host.until { channel() == "ct1" && mc.playerState == PlayerState.PLAYING }
    }

    @Test
    fun aProgrammeInTimeshiftMovesOnToTheNextOneAtItsEndAndBackWithPrevious() {
        // Takes the last two ct2 programmes that ended more than an hour before the server's
        // clock, so both are past and played as time shift. Destructuring needs at least two such
        // programmes.
        val (first, second) = server.withState { st -> st.eventsOf("ct2").filter { it.end < st.now() - 3600 }.takeLast(2).map { it.id } }
        val mc = startPlayback(server, "event", first).also { host = it.first }.second.mediaController
        val event = { (mc.playback as? TsPlayback)?.playable?.program?.eventId }
        host.until { event() == first && mc.playerState == PlayerState.PLAYING }

        // Seeking to 2 s before the end lets the first programme finish at once, so the controller
        // moves on to the second by itself.
        mc.seekToInCurrentPlayback(exoOf(mc).mPlayer!!.duration - 2000)
        host.until { event() == second && mc.playerState == PlayerState.PLAYING }
        // the player's previous action, once it knows the programme before (within the first 5 s, before it means "restart"):
        // pressed at the programme's start, however long the waits took by the app's clock
        val controls = ViewModelProvider(host.player()!!)[PlayerViewModel::class.java]
        // (the controls' own buttons, once they have taken the second programme: before that they still hold the first's)
        host.until { (controls.currentPlayback.value as? TsPlayback)?.playable?.program?.eventId == second && controls.skipButtonsActive.value == true }
        // Puts the position at the start, inside the first-5-s window, so MEDIA_PREVIOUS goes back
        // a programme instead of restarting this one.
        mc.seekToBeginningInCurrentPlayback()
        host.press("MEDIA_PREVIOUS")
        host.until { event() == first && mc.playerState == PlayerState.PLAYING }
    }

    @Test
    fun audioAndSubtitleTracksComeFromTheStreamAndASelectionIsApplied() {
        // Must run before playback starts, so the decoder is listed when the player checks which
        // audio it can play.
        addAacDecoder()
        val mc = startChannel("sport").mediaController          // Czech and English audio and subtitles
        // The selected audio index stays null until the player knows the tracks.
        host.until { mc.getSelectedAudioTrack() != null }

        assertEquals(listOf("cs", "en"), mc.getAudioTrackLocales().map { it.language })
        assertEquals(listOf("cs", "en"), mc.getSubtitleTrackLocales().map { it.language })
        // With no stored language the first track, Czech, is selected.
        assertEquals(0, mc.getSelectedAudioTrack())
        mc.selectAudioTrack(1)
        host.until { mc.getSelectedAudioTrack() == 1 }
        mc.selectSubtitleTrack(1)
        // Checked on ExoPlayer's own track groups: a selected text group whose format is English.
        host.until { exoOf(mc).mPlayer!!.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "en" } }
    }

    @Test
    fun theStoredDefaultAudioLanguageIsTheTrackThePlayerSelects() {
        addAacDecoder()
        // the value the settings picker stores for English (not the stream's first track)
        val mc = Host(server).signInToMain { it.audioLanguage = "en" }.also { host = it }.playLink("live", "sport").mediaController
        host.until { mc.getSelectedAudioTrack() != null }
        // The selected index points into the locale list, so both come in the same track order.
        assertEquals("en", mc.getAudioTrackLocales()[mc.getSelectedAudioTrack()!!].language)
    }

    /** The device's AAC decoder (Robolectric's device lists none), so the player can play the audio renditions. */
    private fun addAacDecoder() {
        MediaCodecUtil.clearDecoderInfoCache()
        // Registers an AAC decoder with LC profile at 32 kHz mono. The cache was cleared first so
        // ExoPlayer reads the codec list again.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stand-in.aac.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 32000, 1))
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AACObjectLC })).build()).build())
    }

    @Test
    fun aStreamThatKeepsFailingEndsOnThePlaybackErrorScreen() {
        // ct1 is marked broken in the server state, so its stream keeps failing.
        server.withState { it.brokenStreams += "ct1" }
        val main = startChannel("ct1")
        // The message view is looked up at once; it stays hidden until the playback error screen
        // shows.
        val message = main.supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().first()
            .requireView().findViewById<View>(R.id.message_view)

        // The long 120 s limit leaves room for all of the controller's retries before the error
        // screen.
        host.until(120_000) { message.isVisible }                 // after the controller's retries
    }

    /**
     * Also assigns host, so tearDown closes it.
     */
    private fun startChannel(channelId: String): MainActivity =
        startPlayback(server, "live", channelId).also { host = it.first }.second

    companion object {
        /** Signed in through the login wizard, then a home-screen link to play [type] [id]. */
        fun startPlayback(server: StubServer, type: String, id: String): Pair<Host, MainActivity> {
            // logIn goes through the login wizard; launch then starts the app.
            val host = Host(server).logIn().launch()
            // Start-up may stop on the profile choice screen; once it shows its texts, playLink
            // opens MainActivity directly anyway.
            host.until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
            return host to host.playLink(type, id)
        }

        private fun Host.playLink(type: String, id: String): MainActivity {
            // Extras that MainActivity reads as a start-playback action for the given item type
            // and id.
            launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK")
                .putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", type).putExtra("cz.garrolix.android.EXTRA_ITEM_ID", id))
            val main = activity as MainActivity
            // Returns only once the controller has a playback, so callers may cast it right away.
            until { main.mediaController.playback != null }
            return main
        }

        private fun Any.field(name: String): Any {
            // Walks up superclasses because declaredFields lists only the fields of that exact
            // class. A null field value fails on !!.
            var c: Class<*>? = javaClass
            while (c != null) {
                c.declaredFields.find { it.name == name }?.let { return it.apply { isAccessible = true }.get(this)!! }
                c = c.superclass
            }
            // Thrown when no class in the chain declares the field.
            error("no field $name in $javaClass")
        }

        /** The media source the controller handed to ExoPlayer (inside the player's masking wrapper). */
        fun sourceOf(exo: ExoVideoController): Any =
            (exo.mPlayer!!.field("player").field("internalPlayer").field("mediaSourceList").field("mediaSourceHolders") as List<*>)
                .single()!!.field("mediaSource").field("mediaSource")

        /** The Exo controller behind the DRM decorator the app's DI wraps it in. */
        fun exoOf(mc: MediaController): ExoVideoController {
            // mediaPlayer is the field inside the decorator that holds the Exo controller.
            val f = mc.player.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            return f.get(mc.player) as ExoVideoController
        }
    }
}
