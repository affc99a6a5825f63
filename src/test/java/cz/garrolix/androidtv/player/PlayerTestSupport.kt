package cz.garrolix.androidtv.player

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import org.junit.Assert.assertTrue

/** The player overlay (PlayerScreen) shown over the playback. */
fun Host.player(): PlayerFragment? =
    (activity as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull { it.isVisible }

/** Lets the player play (the display rendering its video frames, see [Host.pause]) until [done] holds. */
fun Host.renderFramesUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) pause(100)
    assertTrue("frames rendered for a minute; screen now:\n" + describe(), done())
}
