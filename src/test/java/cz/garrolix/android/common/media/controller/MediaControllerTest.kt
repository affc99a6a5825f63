package cz.garrolix.android.common.media.controller

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.source.hls.HlsManifest
import cz.garrolix.android.common.media.exoplayer.ExoVideoController
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.LoginService
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer
import java.net.URL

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
    }

    @Test
    fun liveChannelFromItsLinkPlaysItsHlsStream() {
        val main = startChannel("ct1")
        val mc = main.mediaController
        val exo = exoOf(mc)
        waitFor(host) { exo.mPlayer?.currentManifest != null }

        val playback = mc.playback as LivePlayback
        assertEquals("ct1", playback.playable.channel.id)
        assertTrue(playback.getPlaybackUrl()!!.startsWith(server.url + "stream/live/ct1.m3u8"))
        val item = exo.mPlayer!!.currentMediaItem!!.localConfiguration!!
        assertEquals(playback.getPlaybackUrl(), item.uri.toString())
        assertNull(item.drmConfiguration)                 // the channel's play answer says drm 0
        assertTrue(exo.mPlayer!!.currentManifest is HlsManifest)
        waitFor(host) { mc.playerState == PlayerState.PLAYING }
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
        waitFor(host) { mc.playerState == PlayerState.PLAYING }

        host.press("CHANNEL_UP")
        waitFor(host) { channel() != "ct1" }
        assertEquals("ct2", channel())
        host.press("CHANNEL_DOWN")
        waitFor(host) { channel() != "ct2" }
        assertEquals("ct1", channel())
    }

    /** The TV paired before (the seeded device's account and session), then a home-screen channel row's link. */
    private fun startChannel(channelId: String): MainActivity {
        host = Host(server)
        val app = RuntimeEnvironment.getApplication()
        val am = AccountManager.get(app)
        val account = Account("demo@example.com", LoginService.ACCOUNT_TYPE)
        shadowOf(am).addAuthenticator(LoginService.ACCOUNT_TYPE)
        am.addAccountExplicitly(account, "seedpass501",
            Bundle().apply { putString("deviceId", "501"); putString("cz.garrolix.account.ARG_PASSWORD", "seedpass501") })
        val sid = Regex("\"PHPSESSID\"\\s*:\\s*\"([^\"]+)")
            .find(URL(server.url + "api/device-login?deviceId=501&password=seedpass501").readText())!!.groupValues[1]
        am.setAuthToken(account, "password", sid)
        host.launch()
        waitFor(host) { host.activity is ProfileForceSelectActivity || host.activity is MainActivity }   // signed in
        host.launch(Intent(app, MainActivity::class.java)
            .putExtra("cz.garrolix.android.EXTRA_ACTION_TYPE", "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK")
            .putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", "live").putExtra("cz.garrolix.android.EXTRA_ITEM_ID", channelId))
        val main = host.activity as MainActivity
        waitFor(host) { main.mediaController.playback != null }
        return main
    }

    companion object {
        /** The Exo controller behind the DRM decorator the app's DI wraps it in. */
        fun exoOf(mc: MediaController): ExoVideoController {
            val f = mc.player.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            return f.get(mc.player) as ExoVideoController
        }

        fun waitFor(host: Host, maxMs: Long = 15000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + maxMs
            while (!done() && System.currentTimeMillis() < end) host.settle(300)
            if (!done()) println(host.describe())
        }
    }
}
