/*
 * Static delete-episode button that asks for confirmation. It carries a mutable confirmation-mode
 * flag, and its id reads that flag each time it is accessed.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class DeleteEpisodeButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.DELETE_EPISODE, null, true, onClick = onClick, onKeyPressed = onKeyPressed, testingTag = TestingTag.DETAIL_DELETE_EPISODE) {
    override val needsConfirmation: Boolean = true
    // The id includes the confirmation mode, so it changes when the mode is toggled.
    override val id: String
        get() = "${super.id}$confirmationModeActive"

    /**
     * Starts false and is only changed from outside this class. For example, base id "x" reads as
     * "xfalse" until the flag is set, then as "xtrue".
     */
    var confirmationModeActive = false
}
