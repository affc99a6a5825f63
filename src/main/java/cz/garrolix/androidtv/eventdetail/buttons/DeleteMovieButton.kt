/*
 * Static Remove button that asks for confirmation and replaces the inherited id with a fixed
 * string.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class DeleteMovieButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.REMOVE, null, true, onClick = onClick, onKeyPressed = onKeyPressed) {

    override val needsConfirmation = true

    override val id = "m|record|delete"

    /**
     * Returns the base class's id, not the overridden fixed string, so content identity and id are
     * two separate values.
     */
    override fun computeContentUniqueIdentifier(): String = super.id

}
