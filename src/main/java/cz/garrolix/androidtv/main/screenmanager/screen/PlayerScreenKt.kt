@file:JvmName("PlayerScreenKt")

package cz.garrolix.androidtv.main.screenmanager.screen

import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.androidtv.main.screenmanager.Screen

/**
 * Wraps this screen in a PinScreen when the broadcast's channel or the VOD entry is locked for
 * pinInfo. Any other playable opens this screen directly.
 */
fun PlayerScreen.toLockableScreen(playable: Playable, pinInfo: PinInfo): Screen<*> =
    when (playable) {
        is BroadcastPlayable -> if (playable.channel.isLocked(pinInfo)) PinScreen(this) else this
        is VodPlayable -> if(playable.vodEntry.isLocked(pinInfo)) PinScreen(this) else this
        else -> this
    }
