package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonClass

/**
 * The answer of drm-registration.
 */
@JsonClass(generateAdapter = true)
data class DrmRegistration(
    val info: DrmRegistrationInfo
)
