package cz.garrolix.android.entities.profile

import com.squareup.moshi.JsonClass

/**
 * The answer of get-user-profile.
 */
@JsonClass(generateAdapter = true)
data class ProfileFull(
    val info: Profile
)
