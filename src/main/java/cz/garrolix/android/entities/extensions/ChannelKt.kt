@file:JvmName("ChannelKt")

package cz.garrolix.android.entities.extensions

import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playbase.Channel

/**
 * False for channels the user has no access to or that are not allowed on this network.
 */
fun Channel.isAllowed(): Boolean =
    locked !in setOf(Channel.Locked.NO_ACCESS, Channel.Locked.NETWORK_NOT_ALLOWED)

/**
 * A lockable channel stays locked until the parental PIN is unlocked.
 */
fun Channel.isLocked(pinInfo: PinInfo): Boolean = isLockable && !pinInfo.isPinUnlocked
