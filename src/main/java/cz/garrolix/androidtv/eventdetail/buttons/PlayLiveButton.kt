/*
 * Static live-play button with the play drawable, the PLAY_LIVE label and its own testing tag. It
 * also shares the "playstate" id.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class PlayLiveButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.PLAY_LIVE, R.drawable.ic_detail_button_play, true, onClick = onClick, onKeyPressed = onKeyPressed, testingTag = TestingTag.DETAIL_PLAY_LIVE) {
    override val id = "playstate"

    /**
     * Returns the base class's id rather than the overridden "playstate" value.
     */
    override fun computeContentUniqueIdentifier(): String = super.id
}
