package cz.garrolix.androidtv.player

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity

/** The player overlay (PlayerScreen) shown over the playback. */
fun Host.player(): PlayerFragment? =
    (activity as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<PlayerFragment>()?.firstOrNull { it.isVisible }
