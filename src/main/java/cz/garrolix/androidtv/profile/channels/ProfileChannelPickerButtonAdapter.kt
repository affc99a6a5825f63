/*
 * Adapts the shared rectangle button binding for the channel picker. After the base binding it
 * sets the picker's height and width, centres the text and dots, and hides the name of items
 * marked frozen.
 */
package cz.garrolix.androidtv.profile.channels

import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonAdapter
import cz.garrolix.androidtv.component.button.RectangleButtonView

class ProfileChannelPickerButtonAdapter : RectangleButtonAdapter() {

    override fun onBindView(item: RectangleButton, view: RectangleButtonView) {
        // The base binding runs first, so the picker-specific layout below is applied on top of
        // it.
        super.onBindView(item, view)

        view.apply {
            setupDimensions(
                R.dimen.rectangle_button_alt_height,
                R.dimen.channel_picker_button_width
            )
            transformToCenteredText()
            transformDotsToCenter()
            binding.name.setVisibleOrInvisible(!item.frozen)
        }
    }
}
