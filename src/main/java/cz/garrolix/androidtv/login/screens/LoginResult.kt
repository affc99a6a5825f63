/*
 * Outcome of a login attempt: a device id with its token, or an error carrying the device pairing
 * and optional InactiveDisabledInfo.
 */
package cz.garrolix.androidtv.login.screens

import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.util.InactiveDisabledInfo

sealed class LoginResult {

    data class Success(val deviceId: String, val token: String) : LoginResult()

    data class Error(val devicePairing: DevicePairing, val inactiveDisabledInfo: InactiveDisabledInfo?) : LoginResult()
}
