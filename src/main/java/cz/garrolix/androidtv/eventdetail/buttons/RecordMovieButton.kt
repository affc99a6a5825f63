/*
 * Declares the detail-screen record button for a single title. It is a fixed-label RectangleButton
 * wired to the given click and optional key handlers, and it carries its own test tag.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class RecordMovieButton(
        onClick: (RectangleButton) -> Unit,
        onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null
) : RectangleButton.Static(
        Translation.RECORD_DETAIL,
        null,
        true,
        onClick,
        onKeyPressed,
        TestingTag.DETAIL_RECORD
) {
        override val id: String = "m|record|delete"

        /**
         * Returns the inherited id from RectangleButton.Static, not the "m|record|delete" value
         * overridden above.
         */
        override fun computeContentUniqueIdentifier(): String = super.id
}
