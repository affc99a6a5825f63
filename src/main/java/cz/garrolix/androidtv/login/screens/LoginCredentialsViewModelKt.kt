/*
 * Turns optional login input into non-null credentials, or returns null if either field is blank.
 */
@file:JvmName("LoginCredentialsViewModelKt")

package cz.garrolix.androidtv.login.screens

internal fun LoginCredentials.toCompleteCredentialsOrNull(): CompleteCredentials? {
    // The locals let the blank checks smart-cast both values to non-null.
    val username = this.username
    val password = this.password

    if (username.isNullOrBlank()) return null
    if (password.isNullOrBlank()) return null

    return CompleteCredentials(
        username = username,
        password = password,
    )
}
