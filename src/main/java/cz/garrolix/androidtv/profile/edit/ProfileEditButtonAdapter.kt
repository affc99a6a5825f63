package cz.garrolix.androidtv.profile.edit

import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonAdapter
import cz.garrolix.androidtv.component.button.RectangleButtonView

class ProfileEditButtonAdapter : RectangleButtonAdapter() {

    override fun onBindView(item: RectangleButton, view: RectangleButtonView) {
        // Base binding runs first, so the centering below is applied on top of it.
        super.onBindView(item, view)

        view.transformToCenteredText()
        view.transformDotsToCenter()

        // A frozen button shows only its loading dots; the label keeps its space.
        view.binding.name.setVisibleOrInvisible(!item.frozen)
    }
}
