package cz.garrolix.androidtv.login.screens

/**
 * Credentials with both values present and not blank.
 */
internal data class CompleteCredentials(
    val username: String,
    val password: String,
)
