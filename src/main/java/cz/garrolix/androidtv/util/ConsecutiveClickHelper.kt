package cz.garrolix.androidtv.util

import javax.inject.Inject

/*
 Helper class that keeps track of clicks on correct element (triggered by separate callback) and
 returns a state indicating what should be done (display a toast/activate/ignore). Used for debugging purposes.
 */
class ConsecutiveClickHelper @Inject constructor() {

    /**
     * A user must click the correct item 10 times in a row to activate; once 5 or fewer clicks
     * remain, each click asks for a message.
     */
    companion object {
        const val ACTIVATION_CLICK_COUNT = 10
        const val MESSAGE_REMAINING_CLICK_COUNT = 5
    }

    /**
     * The count and the activated flag live only in this instance, so a new instance starts over
     * from zero.
     */
    private var clickCount = 0
    private var activated = false

    /**
     * @param isCorrectItemClicked callback used to communicate new item was clicked
     * (must be triggered by item click/focus/selection callback from within menu/screen)
     *
     * @return State object indicating what to do
     */
    fun handleClick(isCorrectItemClicked: Boolean): State {
        if (!isCorrectItemClicked) {
            // Clicking any other item resets the streak, unless activation has already happened.
            if (!activated) {
                clickCount = 0
            }
            return State(StateType.IGNORE)
        } else if (activated) {
            return State(StateType.ALREADY_ACTIVATED)
        } else {
            clickCount++
            val remainingClickCount = ACTIVATION_CLICK_COUNT - clickCount
            // Example: the 10th click gives 10 - 10 = 0, so the state becomes ACTIVATE. From then
            // on every correct click returns ALREADY_ACTIVATED.
            if (remainingClickCount == 0) {
                activated = true
            }

            return when {
                remainingClickCount == 0 -> State(StateType.ACTIVATE)
                // Clicks 5 to 9 leave 5 down to 1 remaining and give DISPLAY_MESSAGE. Clicks 1 to
                // 4 leave 9 to 6 and give NOT_ACTIVATED.
                remainingClickCount <= MESSAGE_REMAINING_CLICK_COUNT -> State(StateType.DISPLAY_MESSAGE, remainingClickCount)
                else -> State(StateType.NOT_ACTIVATED, remainingClickCount)
            }
        }
    }

    enum class StateType {
        NOT_ACTIVATED, DISPLAY_MESSAGE, ACTIVATE, ALREADY_ACTIVATED, IGNORE
    }

    /**
     * remainingClicks stays 0 for IGNORE, ACTIVATE and ALREADY_ACTIVATED.
     */
    data class State(val stateType: StateType, val remainingClicks: Int = 0)
}
