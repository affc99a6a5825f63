package cz.garrolix.androidtv.channel.list.item

import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable

/**
 * The channels of the list and the playable to select first (null when there are no channels).
 */
class ChannelListInitialData(
    val channels: List<LivePlayable>,
    val initialPlayable: BroadcastPlayable?
)
