/*
 * Static trailer button with the play drawable and PLAY_TRAILER label, passing no testing tag. It
 * shares the "playstate" id.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class PlayTrailerButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.PLAY_TRAILER, R.drawable.ic_detail_button_play, true, onClick = onClick, onKeyPressed = onKeyPressed) {
    override val id = "playstate"

    /**
     * Returns the base class's id, not "playstate".
     */
    override fun computeContentUniqueIdentifier(): String = super.id
}
