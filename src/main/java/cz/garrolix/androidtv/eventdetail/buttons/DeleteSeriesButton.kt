/*
 * Static remove-recorded button with its own testing tag. It asks for confirmation and uses a
 * fixed id that differs from the movie delete button's id only in its prefix.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class DeleteSeriesButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.REMOVE_RECORDED, null, true, onClick = onClick, onKeyPressed = onKeyPressed, testingTag = TestingTag.DETAIL_REMOVE_RECORDED) {
    override val needsConfirmation: Boolean = true

    override val id = "s|record|delete"

    /**
     * Returns the base class's id, not the fixed string above, so the content identifier stays
     * independent of that override.
     */
    override fun computeContentUniqueIdentifier(): String = super.id
}
