/*
 * Models a QR code as loading, failed, or ready with its URL string.
 */
package cz.garrolix.androidtv.login.screens

sealed class QrCodeState {
    object Loading : QrCodeState()
    object Error : QrCodeState()
    data class Ready(val url: String) : QrCodeState()
}
