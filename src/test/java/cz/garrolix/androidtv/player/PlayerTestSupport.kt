package cz.garrolix.androidtv.player

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoFrameMetadataListener
import cz.garrolix.android.common.media.controller.MediaControllerTest.Companion.exoOf
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The player overlay (PlayerScreen) shown over the playback. */
fun Host.player(): PlayerFragment? =
    (activity as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull { it.isVisible }

/**
 * The video renderer's part (Robolectric has no video decoder): for each frame it renders, 25 a second of the player's
 * clock, it tells the player's frame metadata listener, which passes it to the listener the app set. Frames go on
 * until [done] holds.
 */
fun Host.renderFramesUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) {
        val player = exoOf((activity as MainActivity).mediaController).mPlayer!!
        val impl = SimpleExoPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player)
        val frames = impl.javaClass.getDeclaredField("frameMetadataListener").apply { isAccessible = true }.get(impl) as VideoFrameMetadataListener
        repeat(25) {
            val at = player.currentPosition
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40))
            // the player's thread moves its position on in real time: a frame waits for it (up to 1 s), so frames stay 40 ms apart
            val wait = System.currentTimeMillis() + 1000
            while (player.currentPosition < at + 30 && System.currentTimeMillis() < wait) { Thread.sleep(1); shadowOf(Looper.getMainLooper()).idle() }
            frames.onVideoFrameAboutToBeRendered(0, 0, Format.Builder().build(), null)
        }
        settle(300)
    }
    assertTrue("frames rendered for a minute; screen now:\n" + describe(), done())
}
