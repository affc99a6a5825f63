package cz.garrolix.android.common.media.controller

import android.content.Intent
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.View
import androidx.core.view.isVisible
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.util.MimeTypes
import cz.garrolix.android.common.media.exoplayer.ExoVideoController
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.MainActivity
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

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        if (::host.isInitialized) host.close()
        server.stop()
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun liveChannelFromItsLinkPlaysItsHlsStream() {
        val main = startChannel("ct1")
        val mc = main.mediaController
        val exo = exoOf(mc)
        host.until { exo.mPlayer?.currentManifest != null }

        val playback = mc.playback as LivePlayback
        assertEquals("ct1", playback.playable.channel.id)
        assertTrue(playback.getPlaybackUrl()!!.startsWith(server.url + "stream/live/ct1.m3u8"))
        val item = exo.mPlayer!!.currentMediaItem!!.localConfiguration!!
        assertEquals(playback.getPlaybackUrl(), item.uri.toString())
        assertNull(item.drmConfiguration)                 // the channel's play answer says drm 0
        assertTrue(exo.mPlayer!!.currentManifest is HlsManifest)
        host.until { mc.playerState == PlayerState.PLAYING }
        assertEquals(PlayerState.PLAYING, mc.playerState)

        // play/pause (as the media session calls it) reaches the player screen's listener: live pauses into time shift
        val seen = mutableListOf<PlayerState>()
        val ui = mc.playerUiListener!!
        mc.playerUiListener = object : MediaController.PlaybackListener by ui {
            override fun onPlayerStateChanged(playerState: PlayerState) {
                seen += playerState
                ui.onPlayerStateChanged(playerState)
            }
        }
        mc.pauseResume()
        host.settle()
        assertEquals(PlayerState.PAUSED_LIVE, seen.last())
        assertEquals(PlayerState.PAUSED_LIVE, mc.playerState)
    }

    @Test
    fun channelUpAndDownMoveThroughTheChannels() {
        val main = startChannel("ct1")
        val mc = main.mediaController
        val channel = { (mc.playback as? LivePlayback)?.playable?.channel?.id }
        host.until { mc.playerState == PlayerState.PLAYING }

        host.press("CHANNEL_UP")
        host.until { channel() != "ct1" }
        assertEquals("ct2", channel())
        host.press("CHANNEL_DOWN")
        host.until { channel() != "ct2" }
        assertEquals("ct1", channel())
    }

    @Test
    fun audioAndSubtitleTracksComeFromTheStreamAndASelectionIsApplied() {
        // the device's AAC decoder (Robolectric's device lists none), so the player can play the audio renditions
        MediaCodecUtil.clearDecoderInfoCache()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stand-in.aac.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 32000, 1))
                .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AACObjectLC })).build()).build())
        val mc = startChannel("sport").mediaController          // Czech and English audio and subtitles
        host.until { mc.getSelectedAudioTrack() != null }

        assertEquals(listOf("cs", "en"), mc.getAudioTrackLocales().map { it.language })
        assertEquals(listOf("cs", "en"), mc.getSubtitleTrackLocales().map { it.language })
        assertEquals(0, mc.getSelectedAudioTrack())
        mc.selectAudioTrack(1)
        host.until { mc.getSelectedAudioTrack() == 1 }
        mc.selectSubtitleTrack(1)
        host.until { exoOf(mc).mPlayer!!.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "en" } }
    }

    @Test
    fun aStreamThatKeepsFailingEndsOnThePlaybackErrorScreen() {
        server.withState { it.brokenStreams += "ct1" }
        val main = startChannel("ct1")
        val message = main.supportFragmentManager.fragments.filterIsInstance<PlaybackFragment>().first()
            .requireView().findViewById<View>(R.id.message_view)

        host.until(120_000) { message.isVisible }                 // after the controller's retries
    }

    private fun startChannel(channelId: String): MainActivity =
        startPlayback(server, "live", channelId).also { host = it.first }.second

    companion object {
        /** Signed in through the login wizard, then a home-screen link to play [type] [id]. */
        fun startPlayback(server: StubServer, type: String, id: String): Pair<Host, MainActivity> {
            val host = Host(server).logIn().launch()
            val app = RuntimeEnvironment.getApplication()
            host.until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
            host.launch(Intent(app, MainActivity::class.java)
                .putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK")
                .putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", type).putExtra("cz.garrolix.android.EXTRA_ITEM_ID", id))
            val main = host.activity as MainActivity
            host.until { main.mediaController.playback != null }
            return host to main
        }

        /** The Exo controller behind the DRM decorator the app's DI wraps it in. */
        fun exoOf(mc: MediaController): ExoVideoController {
            val f = mc.player.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            return f.get(mc.player) as ExoVideoController
        }
    }
}
