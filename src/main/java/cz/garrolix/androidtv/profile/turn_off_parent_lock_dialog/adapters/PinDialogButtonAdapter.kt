/*
 * Binds rectangle buttons for the PIN dialog on top of the base adapter. After base binding, it
 * gives each view the PIN dialog's fixed dimensions and lays out the text and dots according to
 * the item's alignment. It also hides the name of frozen items.
 */
package cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog.adapters

import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonAdapter
import cz.garrolix.androidtv.component.button.RectangleButtonView

class PinDialogButtonAdapter : RectangleButtonAdapter() {

    override fun onBindView(item: RectangleButton, view: RectangleButtonView) {
        // Base binding runs first, and every adjustment below is applied after it.
        super.onBindView(item, view)

        // custom dimensions
        view.useCustomDimensions()
        view.setupDimensions(R.dimen.rectangle_button_pin_dialog_height,
                R.dimen.rectangle_button_pin_dialog_width)

        // text alignment
        if (item.textAlignment == RectangleButton.TextAlignment.START) {
            // START moves the text icon to the end. Any other alignment except CENTER leaves the
            // base layout unchanged.
            view.setTextIconToEndPosition()
        } else if (item.textAlignment == RectangleButton.TextAlignment.CENTER) {
            view.transformToCenteredText()
            view.transformDotsToCenter()
        }

        // hide name when frozen
        view.binding.name.setVisibleOrInvisible(!item.frozen)
    }
}
