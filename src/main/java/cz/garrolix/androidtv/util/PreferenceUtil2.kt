/*
 * Adds derived values and normalising setters on top of the stored preferences in
 * PreferenceUtil2Core. Raw stored strings, such as the autostop hours, the "default" language
 * markers and the proxy host, are turned into typed values with build-time fallbacks. Setting
 * apiUrl to null also clears customApiUnit. apiUnit differs from Constants.BUILD_API_UNIT only
 * while both customApiUrl and customApiUnit are set.
 */
package cz.garrolix.androidtv.util

import android.content.SharedPreferences

import cz.garrolix.android.common.BuildConfig
import cz.garrolix.android.common.di.ProxyData
import cz.garrolix.android.common.extensions.isNotNullOrBlank
import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.androidtv.app.Constants

import dagger.Reusable

import javax.inject.Inject

import org.joda.time.Duration

private const val DEFAULT_PROXY_PORT = 8080

@Reusable
class PreferenceUtil2 @Inject constructor(preferences: SharedPreferences) : PreferenceUtil2Core(preferences) {
    /**
     * The stored string "null" counts as unset; a stored "4" becomes 4 and then
     * Duration.standardHours(4).
     */
    private val autostopPlaybackHours get() = autostopPlaybackHoursString?.takeIf { it != "null" }?.toLong()
    val autostopPlaybackDurationRelease
        get() = autostopPlaybackHours?.let { Duration.standardHours(it) }

    /**
     * The debug switch shortens autostop to 10 seconds regardless of the stored hours; otherwise
     * the value is null when no hours are stored.
     */
    val autostopPlaybackDuration
        get() = if(debugAutostopPlayback) Duration.standardSeconds(10)
                else autostopPlaybackDurationRelease

    val apiUnit: String
        get() {
            return if (customApiUrl != null && customApiUnit != null) customApiUnit!!
                   else Constants.BUILD_API_UNIT
        }

    override var customApiUnit: String?
        get() = super.customApiUnit
        set(value) {
            // Blank values and the build's own unit are stored as null, which makes apiUnit fall
            // back to BUILD_API_UNIT.
            super.customApiUnit = value.takeUnless { it.isNullOrBlank() || it == Constants.BUILD_API_UNIT }
        }

    override var apiUrl: String?
        get() = super.apiUrl
        set(value) {
            super.apiUrl = value
            if (value == null) {
                // Clearing the URL also clears the custom unit, so no unit is left over from a
                // removed URL.
                customApiUnit = null
            }
        }

    /**
     * A stored "default" is replaced by language, while the setter keeps the raw value, including
     * "default".
     */
    override var audioLanguage: String
        get() = if (super.audioLanguage == "default") language
                else super.audioLanguage
        set(value) {
            super.audioLanguage = value
        }

    override val languageNullable: String?
        get() = super.languageNullable.let {
            if (it == "default") null
            else it
        }

    val proxyData: ProxyData? get() {
        val customProxyAddress = proxyHost.takeIf { it.isNotNullOrBlank() }
        val proxyHost = customProxyAddress ?: BuildConfig.PROXY_HOST
        // The port is taken from the stored proxyPort, then from the build-time port string if it
        // is numeric, then 8080. For example, with no stored port and a build string of "abc", the
        // port is 8080.
        val port = proxyPort ?: BuildConfig.PROXY_PORT_STR?.toIntOrNull() ?: DEFAULT_PROXY_PORT

        // There is no proxy when neither a stored nor a build-time host is set, whatever the port.
        return if (proxyHost.isNullOrBlank()) null
        else ProxyData(hostname = proxyHost, port = port)
    }

    /**
     * Like languageNullable, turns the "default" marker into a concrete code, here the system ISO
     * 639 language.
     */
    val personigoLangCode: String get() = language.let {
        if (it == "default")
            MiscUtils.getSystemLanguageIso639()
        else it
    }
}
