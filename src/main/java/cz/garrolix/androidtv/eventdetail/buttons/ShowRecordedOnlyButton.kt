/*
 * Declares the fixed-label button that toggles the recorded-only filter, carrying the filter's
 * current state.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton

class ShowRecordedOnlyButton(val isRecordedOnlyFilterActive: Boolean, onClick: (RectangleButton) -> Unit)
    : RectangleButton.Static(Translation.SHOW_ONLY_RECORDED, null, true, onClick) {

    /**
     * Appending the flag gives, for example, "<parent id>|true", so the two filter states yield
     * different identifiers.
     */
    override fun computeContentUniqueIdentifier(): String {
        return super.id + "|" + isRecordedOnlyFilterActive
    }
}
