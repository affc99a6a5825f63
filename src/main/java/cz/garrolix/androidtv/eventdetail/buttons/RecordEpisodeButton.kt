package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

/**
 * Records one episode of a series. It shares the row's record/delete view with DeleteEpisodeButton.
 */
class RecordEpisodeButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Static(Translation.RECORD_EPISODE, null, true, onClick = onClick, onKeyPressed = onKeyPressed)
