/*
 * Play button that takes its label as a String rather than a Translation. It shows the play
 * drawable and forwards the click and optional key handlers.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

/**
 * Play button with a text given at runtime.
 */
class DynamicPlayButton(playText: String,
                        onClick: (RectangleButton) -> Unit,
                        onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null)
    : RectangleButton.Dynamic(playText, R.drawable.ic_detail_button_play, true, onClick = onClick, onKeyPressed = onKeyPressed) {

    /**
     * Same id as PlayButton, PlayLiveButton, PlayTrailerButton, NotAvailableButton and
     * AvailableInButton, so all of them share one identity under this id.
     */
    override val id = "playstate"

    /**
     * Content identifier is the base class's id, not "playstate".
     */
    override fun computeContentUniqueIdentifier(): String = super.id

}
