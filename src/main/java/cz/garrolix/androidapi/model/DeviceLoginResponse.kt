/*
 * Moshi reads a device login's session id from the "PHPSESSID" field.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLoginResponse(@Json(name = "PHPSESSID") val sessionId: String)
