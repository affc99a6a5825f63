/*
 * Binds settings action rows for five item kinds: Button, Label, Switch, Picker and Input.
 * onItemBind sets the title and the switch visibility for every kind. It then picks a when branch
 * by kind, and each branch sets all five optional views (top label, its value, label, all-caps
 * sub-category label and top space), so nothing shown by an earlier bind of the view survives.
 * onFocusChanged keeps the background, title and label selection in step with focus.
 */
package cz.garrolix.androidtv.settings.adapter

import android.view.View
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.RowSettingsItemBinding
import cz.garrolix.androidtv.settings.data.wrappers.SettingsActionItem
import javax.inject.Inject

class SettingsItemAdapter @Inject constructor() :
    BindingLeanbackArrayAdapter<SettingsActionItem, RowSettingsItemBinding>() {

    override fun getItemLayoutRes(): Int {
        return R.layout.row_settings_item
    }

    override fun onItemBind(item: SettingsActionItem, binding: RowSettingsItemBinding) {
        binding.title.text = item.title

        // Set before the when so that every kind, not only Switch, resets the switch visibility.
        binding.switcher.visibility =
            if (item is SettingsActionItem.Switch) View.VISIBLE else View.GONE

        when (item) {
            is SettingsActionItem.Button -> {
                binding.topLabel.setTextOrHide(item.topLabel)
                binding.topLabelValue.setTextOrHide(item.topLabelValue)
                binding.label.setGone()
                binding.topLabelAllCaps.setGone()
                binding.topSpace.setGone()
            }

            is SettingsActionItem.Label -> {
                binding.topLabel.setGone()
                binding.topLabelValue.setGone()
                binding.label.setTextOrHide(item.label)
                binding.topLabelAllCaps.setGone()
                binding.topSpace.setGone()
            }

            is SettingsActionItem.Switch -> {
                binding.topLabel.setGone()
                binding.topLabelValue.setGone()
                binding.label.setGone()
                binding.topLabelAllCaps.setGone()
                binding.topSpace.setGone()

                // The checked state is written only here, so the switch is visible only when it
                // carries the current item's value.
                binding.switcher.isChecked = item.isChecked
            }

            is SettingsActionItem.Picker -> {
                binding.topLabel.setGone()
                binding.topLabelValue.setGone()
                binding.label.setTextOrHide(item.label)
                binding.topLabelAllCaps.setTextOrHide(item.topSubCategoryLabel)
                binding.topSpace.apply {
                    // Adds a gap above a Picker that starts a sub-category, unless the Picker is
                    // the first item. For example, with a sub-category label the gap shows at
                    // index 3 and stays hidden at index 0. A null index counts as 0.
                    visibility = if (item.topSubCategoryLabel != null && (indexOf(item) ?: 0) > 0) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }

            is SettingsActionItem.Input -> {
                binding.topLabel.setGone()
                binding.topLabelValue.setGone()
                // The label goes through toString() only when it is present, and a null label is
                // passed on as null.
                binding.label.setTextOrHide(item.label?.toString())
                binding.topLabelAllCaps.setGone()
                binding.topSpace.setGone()
            }
        }
    }

    override fun onFocusChanged(
        item: SettingsActionItem?,
        binding: RowSettingsItemBinding,
        isFocused: Boolean
    ) {
        // All three views take the same state, so the focused row is highlighted as one unit.
        binding.background.isSelected = isFocused
        binding.title.isSelected = isFocused
        binding.label.isSelected = isFocused
    }

}
