/*
 * Extension helpers that index channels by id and split a channel list into TV and radio channels.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.playbase.Channel

/**
 * @return map containing [Channel]s mapped to their ids
 */
fun List<Channel>.toChannelMap(): Map<String, Channel> = LinkedHashMap<String, Channel>().apply {
	// LinkedHashMap keeps list order, and a duplicate id keeps its first position but holds the
	// last channel.
	this@toChannelMap.forEach { this[it.id] = it }
}

/**
 * Each access filters the list again, preserving its order.
 */
val List<Channel>.tvChannels: List<Channel>
	get() = this.filter { it.type == Channel.ChannelType.TV }

val List<Channel>.radioChannels: List<Channel>
	get() = this.filter { it.type == Channel.ChannelType.RADIO }
