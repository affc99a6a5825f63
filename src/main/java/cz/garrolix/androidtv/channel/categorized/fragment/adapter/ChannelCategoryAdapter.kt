/*
 * Binds each channel category's title into a row and highlights the last selected category only
 * while its title is not focused.
 */
package cz.garrolix.androidtv.channel.categorized.fragment.adapter

import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.categorized.wrapper.ChannelCategory
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowChannelCategoryBinding
import javax.inject.Inject

class ChannelCategoryAdapter @Inject constructor() :
    BindingLeanbackArrayAdapter<ChannelCategory, RowChannelCategoryBinding>() {

    override fun onItemBind(item: ChannelCategory, binding: RowChannelCategoryBinding) {
        val currentSelection = binding.title.isFocused

        binding.title.text = item.title
        // Example: the last selected category with a focused title gets isSelected false; the same
        // category without focus gets true.
        binding.title.isSelected = !currentSelection && item.isLastSelected
    }

    override fun getItemLayoutRes() = R.layout.row_channel_category
}
