/*
 * Bundles pairing, timer and QR code state with a nullable login result into one value with
 * read-only properties.
 */
package cz.garrolix.androidtv.login.screens

data class WebLoginScreenState(
    val webPairingState: WebPairingState,
    val timerState: TimerState,
    val qrCodeState: QrCodeState,
    val loginResult: LoginResult?
)
