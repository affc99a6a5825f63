/*
 * Models what the ad control shows: a timed countdown carrying the remaining seconds (free seek or
 * ad playing), a skip button, or nothing.
 */
package cz.garrolix.androidtv.player.controls.vast

sealed class AdControlState {
    sealed class Timed : AdControlState() {
        abstract val remainingSeconds: Int
        class FreeSeek(override val remainingSeconds: Int) : Timed()
        class CountdownAd(override val remainingSeconds: Int) : Timed()
    }

    object SkipAd : AdControlState()

    object Hidden : AdControlState()

    // States are equal when they are of the same concrete type
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Equality ignores remainingSeconds: CountdownAd(5) equals CountdownAd(3), but FreeSeek(5)
         * does not equal CountdownAd(5).
         */
        return javaClass == other?.javaClass
    }

    override fun hashCode(): Int = javaClass.hashCode()
}
