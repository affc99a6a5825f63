/*
 * Tracks whether the pre-roll may play for the current playable. update records the playable and
 * clears the played flag when the playable or its program changes. The exception is a move from
 * live to timeshift or PVR of the same event. VastManager enables the pre-roll when new ads
 * contain one and marks it played when it completes, is skipped, or is ignored by mode; it asks
 * canBePlayed before treating the pre-roll as playing.
 */
package cz.garrolix.android.vast

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.vast.model.IgnoreMode

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VastPreRoll
@Inject
constructor(
    private val freeSeek: VastFreeSeek,
) {

    // Starts false and is set only by setAsEnabled; reset does not clear it.
    private var enabled = false
    private var lastPlayable: BroadcastPlayable? = null
    private var preRollPlayed = false

    fun update(playable: BroadcastPlayable) {
        val lastPlayableState = this.lastPlayable
        val shouldDisablePreRollDuringReactivation = shouldDisablePreRollDuringReactivation(lastPlayableState, playable)

        // The first branch catches a program change even when the playable compares equal to the
        // last one. The second catches any other change, including the first playable after reset.
        when {
            lastPlayableState != null && playable.program != lastPlayableState.program ->
                reactivate(playable, shouldDisablePreRollDuringReactivation)

            playable != lastPlayableState ->
                reactivate(playable, shouldDisablePreRollDuringReactivation)
        }
    }

    fun setAsEnabled() {
        enabled = true
    }

    fun canBePlayed(): Boolean {
        return enabled && lastPlayable != null && !preRollPlayed && !freeSeek.isActive
    }

    fun setAsPlayed() {
        preRollPlayed = true
    }

    fun wasPreRollPlayed(): Boolean {
        return preRollPlayed
    }

    fun reset() {
        lastPlayable = null
        preRollPlayed = false
    }

    fun applyIgnoreMode(ignoreMode: IgnoreMode?) {
        when {
            // A LIVE ignore mode marks the pre-roll played only for live playables, and NON_LIVE
            // only for the others; a null mode changes nothing.
            ignoreMode == IgnoreMode.LIVE && lastPlayable is LivePlayable -> setAsPlayed()
            ignoreMode == IgnoreMode.NON_LIVE && lastPlayable !is LivePlayable -> setAsPlayed()
        }
    }

    private fun reactivate(playable: BroadcastPlayable, preRollPlayed: Boolean = false) {
        lastPlayable = playable
        this.preRollPlayed = preRollPlayed
    }

    /**
     * Skips the pre roll after switching from live to timeshift or PVR of the same program
     */
    private fun shouldDisablePreRollDuringReactivation(
        lastPlayable: BroadcastPlayable?,
        playable: BroadcastPlayable
    ) =
        lastPlayable is LivePlayable
                && (playable is TsPlayable || playable is PvrPlayable)
                && lastPlayable.program?.eventId == playable.program?.eventId
}
