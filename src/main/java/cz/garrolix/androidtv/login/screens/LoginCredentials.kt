/*
 * Username and password pair; either field may be null.
 */
package cz.garrolix.androidtv.login.screens

data class LoginCredentials(
    val username: String?,
    val password: String?,
)
