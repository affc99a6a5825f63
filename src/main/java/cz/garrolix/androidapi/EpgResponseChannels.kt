/*
 * Function object returning an EpgResponse's channels map, whose program lists may contain null
 * entries.
 */
package cz.garrolix.androidapi

import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidapi.model.EpgResponse

internal object EpgResponseChannels : (EpgResponse) -> Map<String, List<Program?>> {
    override fun invoke(it: EpgResponse): Map<String, List<Program?>> = it.channels
}
