/*
 * Holds the two required encoding strings nested under licenseHandler.
 */
package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrmRegistrationInfoLicenseHandler(
    val requestEncoding: String,
    val responseEncoding: String
)
