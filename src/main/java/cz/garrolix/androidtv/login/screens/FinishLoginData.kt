/*
 * Carries a device ID and a token together as one value.
 */
package cz.garrolix.androidtv.login.screens

internal data class FinishLoginData(
    val deviceId: String,
    val token: String
)
