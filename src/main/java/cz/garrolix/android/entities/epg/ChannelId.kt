package cz.garrolix.android.entities.epg

import cz.garrolix.android.entities.playbase.Channel

/**
 * Equality needs both id and type, so equal ids with different types stay distinct.
 */
data class ChannelId(val id: String, val type: Channel.ChannelType)
