package cz.garrolix.android.drm

import android.net.Uri
import dagger.Reusable
import javax.inject.Inject

@Reusable
class DrmUrlUtil @Inject constructor(
    private val stringTemplateEvaluator: StringTemplateEvaluator
) {

    /**
     * Fills the license URL template with the query parameters of the stream URL. For example,
     * "https://lic/?id={contentId}" with stream "https://cdn/a.m3u8?contentId=42" gives
     * "https://lic/?id=42". A template key missing from the stream URL throws
     * IllegalArgumentException.
     */
    fun buildLicenseUrl(licenseUrlTemplate: String, streamUrl: String): String {
        val uri = Uri.parse(streamUrl)
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
        return stringTemplateEvaluator.evaluate(licenseUrlTemplate, params)
    }
}
