package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

import kotlinx.parcelize.Parcelize

/**
 * A past (or running) program of a channel, played from the timeshift archive.
 */
@Parcelize
class TsPlayableData(
        override val channel: Channel,
        val program: Program,
        override val offsets: PlayableOffsets = PlayableOffsets()
) : BroadcastPlayableData()
