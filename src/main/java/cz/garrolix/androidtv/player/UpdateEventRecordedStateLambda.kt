package cz.garrolix.androidtv.player

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.pvr.PvrInfo

internal class UpdateEventRecordedStateLambda(private val playable: Playable) : (PvrInfo) -> Boolean {
    /**
     * Same cast as the record-button setup: a non-broadcast playable throws ClassCastException.
     */
    override fun invoke(it: PvrInfo) = it.isRecorded((playable as BroadcastPlayable).program)
}
