/*
 * Static play button with the play drawable and the DETAIL_PLAY testing tag. It is labelled PLAY
 * unless an alternative Translation is supplied.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class PlayButton(
    alternativeName: Translation? = null,
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(alternativeName ?: Translation.PLAY, R.drawable.ic_detail_button_play, true, onClick = onClick,
                           onKeyPressed = onKeyPressed, testingTag = TestingTag.DETAIL_PLAY) {
    /**
     * Shared with the other play-state buttons in this package, so all of them carry the same id.
     */
    override val id = "playstate"

    /**
     * Content identifier is the base class's id, not the overridden "playstate".
     */
    override fun computeContentUniqueIdentifier(): String = super.id
}
