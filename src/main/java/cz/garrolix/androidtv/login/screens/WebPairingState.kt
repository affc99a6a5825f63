/*
 * Models the web pairing screen as loading, ready with a formatted PIN, or failed.
 */
package cz.garrolix.androidtv.login.screens

sealed class WebPairingState {
    object Loading : WebPairingState()

    data class Ready(
        val formattedPin: String
    ) : WebPairingState()

    object Error : WebPairingState()
}
