/*
 * Holds a nullable error message alongside an email and password.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

data class PairingError(
    val errorMessage: String?,
    val email: String,
    val password: String
)
