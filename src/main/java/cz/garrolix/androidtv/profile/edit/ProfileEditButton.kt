package cz.garrolix.androidtv.profile.edit

import android.view.KeyEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.util.StandardKeyCode

/**
 * The buttons of the profile edit screen and its delete dialog. Each kind keeps the default id
 * (its class name), so one of each can sit in a list and be frozen or found by kind.
 */
sealed class ProfileEditButton(
    labelTranslation: Translation,
    onClick: (RectangleButton) -> Unit,
    onKeyEvent: (KeyEvent, StandardKeyCode) -> Boolean,
    testingTag: TestingTag?,
) : RectangleButton.Static(
    labelTranslation,
    null,
    true,
    onClick,
    onKeyEvent,
    testingTag,
    TextAlignment.CENTER
) {

    class Confirm(
        onClick: (RectangleButton) -> Unit,
        onKeyEvent: (KeyEvent, StandardKeyCode) -> Boolean,
        labelTranslation: Translation,
        testingTag: TestingTag? = null,
    ) : ProfileEditButton(labelTranslation, onClick, onKeyEvent, testingTag)

    class Delete(
        onClick: (RectangleButton) -> Unit,
        onKeyEvent: (KeyEvent, StandardKeyCode) -> Boolean,
        testingTag: TestingTag? = null,
    ) : ProfileEditButton(Translation.DELETE_PROFILE_ACTION, onClick, onKeyEvent, testingTag)

    class Cancel(
        onClick: (RectangleButton) -> Unit,
        onKeyEvent: (KeyEvent, StandardKeyCode) -> Boolean,
        labelTranslation: Translation = Translation.CANCEL,
        testingTag: TestingTag? = null,
    ) : ProfileEditButton(labelTranslation, onClick, onKeyEvent, testingTag)
}
