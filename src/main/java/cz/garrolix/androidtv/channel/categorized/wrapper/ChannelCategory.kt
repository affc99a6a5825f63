package cz.garrolix.androidtv.channel.categorized.wrapper

/**
 * A category row holding id, position index, title and last-selected flag.
 */
data class ChannelCategory(
        val id: String,
        val index: Int,
        val title: String,
        val isLastSelected: Boolean = false,
)
