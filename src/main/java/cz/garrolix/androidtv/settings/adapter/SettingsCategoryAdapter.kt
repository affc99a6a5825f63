/*
 * Binds settings category rows, each with an optional divider and a title whose selected state
 * highlights the row. onItemBind sets the starting state from the item, and onFocusChanged then
 * replaces that highlight on each focus change.
 */
package cz.garrolix.androidtv.settings.adapter

import android.view.View
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowSettingsCategoryBinding
import cz.garrolix.androidtv.settings.data.wrappers.SettingsCategory
import javax.inject.Inject

class SettingsCategoryAdapter @Inject constructor() :
    BindingLeanbackArrayAdapter<SettingsCategory, RowSettingsCategoryBinding>() {

    override fun getItemLayoutRes(): Int {
        return R.layout.row_settings_category
    }

    override fun onItemBind(item: SettingsCategory, binding: RowSettingsCategoryBinding) {
        // GONE rather than INVISIBLE, so rows without a divider reserve no space for it.
        binding.divider.visibility = if (item.isDivided) View.VISIBLE else View.GONE
        // While the row is focused, the binding leaves its focus highlight in place.
        binding.title.text = item.title

        // Initialize title's last selected
        binding.title.isSelected = !binding.title.isFocused && item.isLastSelected
    }

    override fun onFocusChanged(
        item: SettingsCategory?,
        binding: RowSettingsCategoryBinding,
        isFocused: Boolean
    ) {
        // Focus overrides the last-selected highlight, so losing focus clears it until the next
        // bind restores it from the item.
        binding.title.isSelected = isFocused
    }

}
