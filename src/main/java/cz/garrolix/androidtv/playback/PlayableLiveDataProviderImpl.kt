/*
 * Finds the program airing on a channel at a given moment by choosing a repository type from the
 * channel and asking EpgRepository for that type's live program.
 */
package cz.garrolix.androidtv.playback

import cz.garrolix.android.entities.playable.PlayableLiveDataProvider
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.repository.epg.getRepositoryType
import dagger.Reusable
import javax.inject.Inject
import org.joda.time.DateTime

@Reusable
class PlayableLiveDataProviderImpl @Inject constructor(
        private val epgRepository: EpgRepository
) : PlayableLiveDataProvider {

    override fun getCurrentLiveProgram(channel: Channel, liveTime: DateTime): Program? {
        // The nullable result comes straight from the repository, so callers must handle null.
        return epgRepository.getCurrentLiveProgram(
                getRepositoryType(channel),
                channel,
                liveTime
        )
    }

}
