/*
 * Holds the two buttons of a profile-delete confirmation dialog and turns their clicks into
 * one-shot events. A view calls setupButtons to publish a Confirm button wired to
 * positiveButtonClickedEvent and a Cancel button wired to negativeButtonClickedEvent. The view
 * then observes buttons to render them and the two events to act on the user's choice.
 */
package cz.garrolix.androidtv.profile.edit.deletedialog

import dagger.hilt.android.lifecycle.HiltViewModel
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.profile.edit.ProfileEditButton
import cz.garrolix.androidtv.util.StandardKeyCode
import javax.inject.Inject

@HiltViewModel
class ProfileDeleteDialogViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Fired once for each click on the delete button, with no payload.
     */
    val positiveButtonClickedEvent = SingleLiveEvent.Empty()

    val negativeButtonClickedEvent = SingleLiveEvent.Empty()

    // Dialog buttons do not handle any key events themselves
    private val noKeyEvent: (KeyEvent, StandardKeyCode) -> Boolean = { _, _ -> false }

    val buttons = MutableLiveData<List<RectangleButton>>()

    /**
     * Replaces the whole list on each call, so calling it again rebuilds the buttons instead of
     * adding to them. It sets value directly, so it must run on the main thread.
     */
    fun setupButtons() {
        buttons.value = listOf(
            ProfileEditButton.Confirm(
                onClick = { positiveButtonClickedEvent.call() },
                onKeyEvent = noKeyEvent,
                labelTranslation = Translation.DELETE_PROFILE_ACTION,
                testingTag = TestingTag.PROFILE_DELETE_DELETE_DIALOG
            ),
            ProfileEditButton.Cancel(
                onClick = { negativeButtonClickedEvent.call() },
                onKeyEvent = noKeyEvent,
                labelTranslation = Translation.KEEP_PROFILE_ACTION,
                testingTag = TestingTag.PROFILE_DELETE_KEEP_DIALOG
            ),
        )
    }
}
