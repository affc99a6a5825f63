/*
 * Static back-to-detail button. Unlike most buttons here, it requires a key handler rather than
 * taking a nullable one.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class GoToDetailButton(
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: (KeyEvent, StandardKeyCode) -> Boolean,
) : RectangleButton.Static(Translation.BACK_TO_DETAIL, null, true, onClick = onClick, onKeyPressed = onKeyPressed)
