/*
 * Declares the detail-screen button for recording a whole series. It is a fixed-label
 * RectangleButton built exactly like RecordMovieButton, differing only in its label, test tag and
 * id prefix.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class RecordSeriesButton(
        onClick: (RectangleButton) -> Unit,
        onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null
) : RectangleButton.Static(
        Translation.RECORD_SERIES,
        null,
        true,
        onClick,
        onKeyPressed,
        TestingTag.DETAIL_RECORD_SERIES
) {
        override val id: String = "s|record|delete"

        /**
         * Content identity comes from the parent's id, so it does not follow the "s|record|delete"
         * override.
         */
        override fun computeContentUniqueIdentifier(): String = super.id
}
