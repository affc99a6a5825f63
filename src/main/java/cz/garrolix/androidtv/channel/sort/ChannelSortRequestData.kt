/*
 * Holds the reordered channel list and its type, sent to the question dialog.
 */
package cz.garrolix.androidtv.channel.sort

import cz.garrolix.android.entities.playbase.Channel

class ChannelSortRequestData(val channels: List<Channel>, val channelType: Channel.ChannelType)
