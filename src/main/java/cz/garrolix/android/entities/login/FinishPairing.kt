/*
 * Holds a device id, password and optional user login for JSON.
 */
package cz.garrolix.android.entities.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishPairing (
    val deviceId: String,
    val password: String,
    val userLogin: String? = null
)
