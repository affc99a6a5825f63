/*
 * Contract for looking up the programs adjacent to a given program, delivered asynchronously as
 * one Single result or an error.
 */
package cz.garrolix.android.common.media.queue

import cz.garrolix.android.common.model.AdjacentItems
import cz.garrolix.android.entities.playbase.Program
import io.reactivex.Single

interface AdjacentProgramsProvider {
    fun getAdjacentPrograms(program: Program): Single<AdjacentItems<Program>>
}
