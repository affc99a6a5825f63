/*
 * Holds the Long id that Moshi reads from the "profile" field.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileIdResponse(val profile: Long)
