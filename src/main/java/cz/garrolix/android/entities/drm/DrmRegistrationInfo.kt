package cz.garrolix.android.entities.drm

import com.squareup.moshi.JsonClass

/**
 * Where the licences come from (licenseUrl is a template, see StringTemplateEvaluator), and the
 * heartbeat and stop calls of a DRM session. heartbeatInterval is in seconds.
 */
@JsonClass(generateAdapter = true)
data class DrmRegistrationInfo(
    val licenseUrl: String,
    val certificateUrl: String?,
    val heartbeatUrl: String?,
    val heartbeatInterval: Int?,
    val stopUrl: String?,
    val type: String?,
    val handler: String?,
    val licenseHandler: DrmRegistrationInfoLicenseHandler
)
