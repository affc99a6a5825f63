/*
 * JSON shape of a signed message: optional version and payload, required token.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsonProtectedMessage (
    val version: String?,
    val message: String?,
    val token: String
)
