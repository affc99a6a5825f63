/*
 * Builds the channel items for a favorites category. The last played channel can come first. It is
 * followed by each live playable among the category's sub items. Each favorite gets a position
 * number that continues after the items already added and the channels the view model already
 * holds.
 */
package cz.garrolix.androidtv.homescreen

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem

import kotlinx.coroutines.rx2.await

suspend fun HomeScreenViewModel.processFavoriteChannels(
    includeLastPlayedChannel: Boolean,
    category: Content,
): List<CategoryItem.Channel> {
    val channels = mutableListOf<CategoryItem.Channel>()

    if (includeLastPlayedChannel) {
        // A failed load is treated as no last played channel
        val lastPlayed = runCatching {
            loadLastPlayedChannel().await()
        }.getOrElse { Optional.None() }
        if (lastPlayed is Optional.Some) {
            channels.add(lastPlayed.value)
        }
    }

    // Favorite numbering starts after those channels. For example, with a last played channel
    // present and 10 held channels, the base is 11.
    val channelSize = channels.size + (this@processFavoriteChannels.channels.value?.size ?: 0)
    val categoryId = category.id ?: ""
    val position = getCategoryPosition(categoryId)
    // The index comes from the full node list, and non-live nodes are dropped after indexing. So
    // if node 0 is skipped, node 1 still gets base + 1, and the numbers can have gaps.
    channels += category.subItems?.nodes?.mapIndexedNotNull { index, channel ->
        val legacyPlayable = channel.legacyPlayable
        if (legacyPlayable is LivePlayable) {
            CategoryItem.Channel.Favorite(
                legacyPlayable,
                channel,
                channelSize + index,
                categoryId,
                position
            )
        } else null
    } ?: listOf()

    return channels
}
