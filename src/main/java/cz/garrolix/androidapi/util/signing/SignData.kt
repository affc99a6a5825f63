/*
 * Groups the app id and app version used for request signing.
 */
package cz.garrolix.androidapi.util.signing

data class SignData(
    val appId: String,
    val appVersion: String
)
