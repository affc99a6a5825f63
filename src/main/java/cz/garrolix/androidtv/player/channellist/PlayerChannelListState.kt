/*
 * Holds mutable visibility flags for the player channel list; reset clears all of them except
 * isHintAllowed, which keeps its value.
 */
package cz.garrolix.androidtv.player.channellist

data class PlayerChannelListState(
    var isAllowed: Boolean = false,
    var isDisplayed: Boolean = false,
    var isTransitioning: Boolean = false,
    var isHintAllowed : Boolean = true
) {
    /**
     * A transition in progress counts as visible even while isDisplayed is false.
     */
    fun isFullyOrPartiallyVisible(): Boolean {
        return isTransitioning || isDisplayed
    }

    fun reset() {
        isAllowed = false
        isDisplayed = false
        isTransitioning = false
    }

    fun updateAllowed() {
        isAllowed = true
    }
}
