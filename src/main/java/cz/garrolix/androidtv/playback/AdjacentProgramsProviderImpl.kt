/*
 * Answers adjacent-program requests by passing the program straight to ChannelEpgRepository, with
 * no caching, filtering or scheduling of its own.
 */
package cz.garrolix.androidtv.playback

import cz.garrolix.android.common.media.queue.AdjacentProgramsProvider
import cz.garrolix.android.common.model.AdjacentItems
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import io.reactivex.Single
import javax.inject.Inject

class AdjacentProgramsProviderImpl @Inject constructor(
        private val channelEpgRepository: ChannelEpgRepository
) : AdjacentProgramsProvider {

    override fun getAdjacentPrograms(program: Program): Single<AdjacentItems<Program>> {
        // The Single is returned unchanged, so the repository's errors and scheduling reach
        // callers directly.
        return channelEpgRepository.getAdjacentPrograms(program)
    }

}
