package cz.garrolix.androidtv.util

import cz.garrolix.androidtv.BuildConfig

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * URL of the router's firmware query for this box. The answer lists the firmware available for
 * the box ({"firmware":[{"version":"..."}]}).
 */
class FirmwareUrlProvider {

    fun getFirmwareUrl(routerType: String?, customization: String, currentVersion: String?): String =
        BuildConfig.ROUTER_URL.toHttpUrl().newBuilder()
            .addPathSegment(FIRMWARE_PATH)
            .addQueryParameter("router", routerType)
            .addQueryParameter("customization", customization)
            .addQueryParameter("version", currentVersion)
            .build()
            .toString()

    companion object {
        private const val FIRMWARE_PATH = "firmware"
    }
}
