@file:JvmName("VodEntryKt")

package cz.garrolix.android.entities.extensions

import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.vod.VodEntry

/**
 * An entry under parental lock stays locked until the parental PIN is unlocked.
 */
fun VodEntry.isLocked(pinInfo: PinInfo): Boolean = parentLock && !pinInfo.isPinUnlocked
