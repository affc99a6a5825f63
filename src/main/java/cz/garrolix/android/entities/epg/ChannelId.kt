/*
 * Room row keyed on id and type together, so the same id can repeat across types.
 */
package cz.garrolix.android.entities.epg

import androidx.room.Entity
import cz.garrolix.android.entities.playbase.Channel

@Entity(tableName = "channel_id", primaryKeys = ["id", "type"])
data class ChannelId(val id: String, val type: Channel.ChannelType)
