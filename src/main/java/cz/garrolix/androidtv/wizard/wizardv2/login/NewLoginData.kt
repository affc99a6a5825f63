/*
 * Carries a device id and its password as one immutable value.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

data class NewLoginData(
    val deviceId: String,
    val password: String
)
