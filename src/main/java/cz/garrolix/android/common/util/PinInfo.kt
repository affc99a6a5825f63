package cz.garrolix.android.common.util

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Read-only view of the parental PIN state kept by [PinBus].
 */
@Singleton
class PinInfo @Inject constructor(private val pinBus: PinBus) {

    /**
     * True while the PIN is unlocked, so PIN protected content may be shown and played.
     */
    val isPinUnlocked: Boolean
        get() = pinBus.pinUnlockedEvent.value
}
