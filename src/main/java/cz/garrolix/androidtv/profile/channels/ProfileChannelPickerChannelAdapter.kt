/*
 * Binds channel tiles for a picker in which the user selects up to five channels in order. The
 * order of the channels in selectedItems gives the number shown on each selected tile.
 * toggleSelectChannel adds or removes a channel and asks for the affected rows to be rebound.
 * onItemBind and onFocusChanged then work out the badge and dimming from that list.
 */
package cz.garrolix.androidtv.profile.channels

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.ProfileChannelItemBinding
import javax.inject.Inject
import timber.log.Timber

class ProfileChannelPickerChannelAdapter @Inject constructor() :
    BindingLeanbackArrayAdapter<Channel, ProfileChannelItemBinding>() {

    companion object {
        /**
         * Once this many channels are selected, selectChannel ignores further picks and leaves the
         * list unchanged.
         */
        private const val MAX_SELECTED_ITEMS = 5
    }

    override fun getItemLayoutRes(): Int
        = R.layout.profile_channel_item

    private val selectedItems = mutableListOf<Channel>()
    private val indexMap = mutableMapOf<Channel, Int>()

    override fun onDataChanged(newItems: List<Channel>) {
        indexMap.clear()
        indexMap += newItems.mapIndexed { index, channel -> channel to index }.toMap()
    }

    override fun onItemBind(item: Channel, binding: ProfileChannelItemBinding) {
        // indexOf gives -1 for an unselected channel, and takeIf turns that into null; the first
        // selected channel shows the number 1.
        val selectedIndex = selectedItems.indexOf(item).takeIf { it >= 0 }

        binding.selectionFrame.isVisible = selectedIndex != null
        binding.selectionNumber.setTextOrHide(selectedIndex?.let { (it + 1).toString() })
        // Only tiles that are neither focused nor selected are dimmed to 0.75; all others stay
        // fully opaque.
        binding.channelContainer.alpha = if (!binding.root.isFocused && selectedIndex == null) {
            0.75f
        } else {
            1f
        }

        // An exception from Glide.with is logged instead of thrown, and a null context is only
        // logged.
        binding.channelLogo.context?.let { nonNullContext ->
            runCatching { Glide.with(nonNullContext) }
                .onSuccess { requestManager ->
                    requestManager.load(item.logoUrl).into(binding.channelLogo)
                }
                .onFailure { Timber.e(it) }
        } ?: Timber.e("Context is null.")

        binding.name.text = item.title
    }

    override fun onFocusChanged(
        item: Channel?,
        binding: ProfileChannelItemBinding,
        isFocused: Boolean
    ) {
        val selectedIndex = selectedItems.indexOf(item).takeIf { it >= 0 }

        // Applies the same dimming rule, but reads focus from the isFocused argument rather than
        // from the view.
        binding.channelContainer.alpha = if (!isFocused && selectedIndex == null) {
            0.75f
        } else {
            1f
        }
    }

    /**
     * Returns the adapter's own mutable list, not a copy, so the caller also sees later toggles.
     */
    fun toggleSelectChannel(channel: Channel): List<Channel> {
        selectedItems.indexOf(channel).takeIf { it >= 0 }
            .let { selectedIndex ->
                if (selectedIndex == null) {
                    selectChannel(channel)
                } else {
                    unselectChannel(channel, selectedIndex)
                }
            }

        return selectedItems
    }

    private fun selectChannel(channel: Channel) {
        if (selectedItems.count() >= MAX_SELECTED_ITEMS) {
            return
        }

        selectedItems.add(channel)
        // When indexOf yields null, no row is refreshed, but the channel still stays selected.
        indexOf(channel)?.let { index ->
            notifyItemRangeChanged(index, 1)
        }
    }

    /**
     * With [A, B, C] selected, unselecting B at index 1 leaves [A, C]. The loop then starts at 1
     * and refreshes C, whose number drops from 3 to 2, while A keeps 1.
     */
    private fun unselectChannel(channel: Channel, selectedIndex: Int) {
        selectedItems.remove(channel)
        indexOf(channel)?.let { index ->
            notifyItemRangeChanged(index, 1)
        }

        // Refreshes the remaining selected channels, whose selection numbers have shifted
        for (index in selectedIndex until selectedItems.size) {
            indexOf(selectedItems[index])?.let { index ->
                notifyItemRangeChanged(index, 1)
            }
        }
    }

    override fun needsToPreserveFocusZoom(): Boolean = true
}
