package cz.garrolix.androidtv.player

import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.pvr.PvrInfo

import io.reactivex.SingleSource

internal class OnRecordButtonClickedLambda(private val program: Program, private val playerViewModel: PlayerViewModel) :
    (PvrInfo) -> SingleSource<out Boolean> {

    /**
     * Toggles recording. With no record id for the program, it records the program and emits true.
     * Otherwise it deletes that record and emits false.
     */
    override fun invoke(pvrInfo: PvrInfo): SingleSource<out Boolean> {
        return when (val recordId = pvrInfo.getRecordId(program)) {
            null -> playerViewModel.eventRepository.record(program).toSingleDefault(true)
            else -> playerViewModel.eventRepository.deleteRecordById(recordId).toSingleDefault(false)
        }
    }

}
