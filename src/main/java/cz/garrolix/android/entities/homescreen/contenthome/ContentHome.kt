package cz.garrolix.android.entities.homescreen.contenthome

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.playbase.Channel

/**
 * The answer of content-home; the favourite channels are given by id.
 */
@JsonClass(generateAdapter = true)
data class ContentHome(
    val favoriteChannels: List<String> = emptyList()
) {
    /**
     * The favourite channels found in [channels], in the favourites' order.
     */
    fun favoriteChannelsOf(channels: List<Channel>): List<Channel> =
        favoriteChannels.mapNotNull { id -> channels.find { it.id == id } }
}
