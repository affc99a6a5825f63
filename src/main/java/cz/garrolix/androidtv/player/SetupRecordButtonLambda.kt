package cz.garrolix.androidtv.player

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.pvr.PvrInfo

internal class SetupRecordButtonLambda(private val playable: Playable) : (PvrInfo) -> Boolean {
    /**
     * Casts playable to BroadcastPlayable, so any other Playable throws ClassCastException.
     */
    override fun invoke(it: PvrInfo) = it.isRecorded((playable as BroadcastPlayable).program)
}
