/*
 * Builds a DRM license URL for a stream from the template held by the shared DrmInfo, once
 * registration has succeeded.
 */
package cz.garrolix.android.drm

import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ChromecastLicenseUrlBuilder @Inject constructor(
        private val drmUrlUtil: DrmUrlUtil,
        private val drmInfo: DrmInfo
) {

    fun createLicenseUrl(streamUrl: String): String? {
        val licenseUrlTemplate = (drmInfo.drmRegistrationResult as? DrmRegistrationResult.Success)
                ?.drmRegistration?.info?.licenseUrl

        Timber.d("#LIC URL template? $licenseUrlTemplate")
        Timber.d("#LIC is success?${(drmInfo.drmRegistrationResult is DrmRegistrationResult.Success)}")

        // Null when there is no result yet, registration failed, or its info has no license URL
        // template.
        return if (licenseUrlTemplate != null) {
            Timber.d("#LIC -- building")
            drmUrlUtil.buildLicenseUrl(licenseUrlTemplate, streamUrl)
        } else {
            null
        }
    }

}
