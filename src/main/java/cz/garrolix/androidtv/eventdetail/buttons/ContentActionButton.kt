/*
 * Dynamic rectangle button for a runtime name. It forwards a required click handler and an
 * optional key handler to the base class, with no drawable.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class ContentActionButton(
    name: String,
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: ((KeyEvent, StandardKeyCode) -> Boolean)? = null,
) : RectangleButton.Dynamic(name, null, true, onClick = onClick, onKeyPressed = onKeyPressed)
