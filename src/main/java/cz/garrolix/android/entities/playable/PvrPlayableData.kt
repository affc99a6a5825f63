/*
 * Parcelable data behind a PvrPlayable: the channel, the recording, and offsets that default to
 * zero.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Record

import kotlinx.parcelize.Parcelize

@Parcelize
class PvrPlayableData(
        override val channel: Channel,
        val record: Record,
        override val offsets: PlayableOffsets = PlayableOffsets()
) : BroadcastPlayableData()
