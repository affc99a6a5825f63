/*
 * Holds the two buttons of the turn-off-parental-lock dialog and turns their clicks into one-shot
 * events. The dialog fragment observes these events, while its nested grid fragment observes the
 * button list.
 */
package cz.garrolix.androidtv.profile.turn_off_parent_lock_dialog

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.component.button.RectangleButton

import javax.inject.Inject

@HiltViewModel
class TurnOffParentLockViewModel @Inject constructor() : BaseViewModel() {
    val buttons = MutableLiveData<List<RectangleButton>>()
    val turnOffParentalLockEvent = SingleLiveEvent.Empty()
    val dismissEvent = SingleLiveEvent.Empty()

    fun setupButtons() {
        buttons.value = createTurnOffParentalLockButtons()
    }

    /**
     * The two buttons share the same Static arguments apart from label and action. The first, Turn
     * off, fires turnOffParentalLockEvent, and the second, Cancel, fires dismissEvent.
     */
    private fun createTurnOffParentalLockButtons() = listOf(
        RectangleButton.Static(
            Translation.TURN_OFF,
            null,
            true,
            { turnOffParentalLockEvent.call() },
            textAlignment = RectangleButton.TextAlignment.CENTER,
        ),
        RectangleButton.Static(
            Translation.CANCEL,
            null,
            true,
            { dismissEvent.call() },
            textAlignment = RectangleButton.TextAlignment.CENTER,
        )
    )
}
