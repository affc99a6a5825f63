package cz.garrolix.android.entities

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.playbase.Channel

/**
 * The answer of playlist (and pin-lock): the channels with their stream URLs.
 */
@JsonClass(generateAdapter = true)
data class Playlist(
    val channels: List<Channel> = emptyList()
)
