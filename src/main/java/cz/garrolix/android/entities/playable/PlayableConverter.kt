package cz.garrolix.android.entities.playable

import dagger.Reusable
import javax.inject.Inject

/**
 * Switches a broadcast between its live, timeshift and recorded forms on the same channel.
 */
@Reusable
class PlayableConverter @Inject constructor(
    private val playableFactory: PlayableFactory
) {

    /**
     * The program on air becomes a timeshift playable; null when no program is known.
     */
    fun convertLivePlayableToTsPlayable(livePlayable: LivePlayable): TsPlayable? {
        val program = livePlayable.program ?: return null
        return playableFactory.createTsPlayable(livePlayable.channel, program)
    }

    /**
     * The recorded program as a timeshift playable; null for a recording without program data.
     */
    fun convertPvrPlayableToTsPlayable(pvrPlayable: PvrPlayable): TsPlayable? {
        val program = pvrPlayable.program ?: return null
        return playableFactory.createTsPlayable(pvrPlayable.channel, program)
    }

    fun convertTsPlayableToLivePlayable(tsPlayable: TsPlayable): LivePlayable =
        playableFactory.createLivePlayable(tsPlayable.channel)
}
