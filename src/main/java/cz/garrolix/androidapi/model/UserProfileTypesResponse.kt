/*
 * Moshi reads the list of profile types from the answer's "types" JSON field.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.profile.ProfileType

@JsonClass(generateAdapter = true)
data class UserProfileTypesResponse(@Json(name = "types") val types: List<ProfileType>)
