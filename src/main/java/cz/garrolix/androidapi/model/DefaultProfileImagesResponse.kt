package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.profile.ProfileAvatar

/**
 * The images come keyed by avatar id; callers only use the values.
 */
@JsonClass(generateAdapter = true)
data class DefaultProfileImagesResponse(val images: MutableMap<String, ProfileAvatar>)
