/*
 * Static button with a false flag and no drawable or click handler passed. Its label defaults to
 * NOT_AVAILABLE, and it shares the "playstate" id.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton

/**
 * Button used when program is not available.
 */
class NotAvailableButton(translation: Translation = Translation.NOT_AVAILABLE)
    : RectangleButton.Static(translation, null, false) {

    override val id = "playstate"

    /**
     * Returns the base class's id rather than "playstate".
     */
    override fun computeContentUniqueIdentifier(): String = super.id

}
