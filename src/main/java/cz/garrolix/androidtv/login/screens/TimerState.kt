/*
 * Describes the countdown display as loading, expired, or ready, where ready holds the remaining
 * time as preformatted strings.
 */
package cz.garrolix.androidtv.login.screens

sealed class TimerState {
    data class Ready(
        val remainingTimeFormatted: String,
        val remainingMin: String,
        val remainingS: String
    ) : TimerState()

    object Loading : TimerState()
    object Expired : TimerState()
}
