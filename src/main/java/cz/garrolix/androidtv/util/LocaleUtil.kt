/*
 * Works out the language code the app uses. A stored "default" setting falls back to the device's
 * display language. getCurrentLanguage returns the mutable customLang when it is set, and
 * otherwise the system ISO 639 code.
 */
package cz.garrolix.androidtv.util

import android.os.Build

import cz.garrolix.android.common.util.MiscUtils

import java.util.Locale

const val POLISH = "pl"
const val PORTUGUESE = "pt"
const val SLOVAK = "sk"

/**
 * Process-wide override that getCurrentLanguage reads first; while it is null the system language
 * is used.
 */
var customLang : String? = null

fun getDesiredLanguageCode(appLanguage: String): String {
    return if (appLanguage == "default") {
        getDeviceLanguage()
    } else {
        appLanguage
    }
}

private fun getDeviceLanguage(): String {
    // From API 26 the display-category locale is read; older releases expose only one default
    // locale.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Locale.getDefault(Locale.Category.DISPLAY).language
    } else {
        Locale.getDefault().language
    }
}

fun getCurrentLanguage()  =
    customLang ?: MiscUtils.getSystemLanguageIso639()
