/*
 * Static more-info button whose label and testing tag both come from the given event type. It also
 * requires a key handler.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

class MoreInfoButton (
    eventType: EventType,
    onClick: (RectangleButton) -> Unit,
    onKeyPressed: (KeyEvent, StandardKeyCode) -> Boolean,
) : RectangleButton.Static(
    eventType.nameString,
    null,
    true,
    onClick = onClick,
    onKeyPressed = onKeyPressed,
    testingTag = when (eventType) {
        /**
         * PROGRAM falls to the else branch. That branch would also catch any event type added
         * later without its own branch, giving it the program tag.
         */
        EventType.MOVIE -> TestingTag.DETAIL_MORE_INFO_MOVIE
        EventType.SERIES -> TestingTag.DETAIL_MORE_INFO_SERIES
        else -> TestingTag.DETAIL_MORE_INFO_PROGRAM
    }
) {

    // Ties each event type to the Translation used as the button label.
    enum class EventType(val nameString: Translation) {
        PROGRAM(Translation.MORE_ABOUT_PROGRAM),
        MOVIE(Translation.MORE_ABOUT_MOVIE),
        SERIES(Translation.MORE_ABOUT_SERIES)
    }
}
