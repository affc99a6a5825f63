package cz.garrolix.android.common.util

import android.os.Build
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class MiscUtils {

    companion object {
        /**
         * Returns system language used by android
         *
         * @return language in lang2 format from 639 spec (e.g. en, de)
         */
        @JvmStatic
        fun getSystemLanguageIso639(): String {
            // From O the display-category locale is read, which can differ from the formatting
            // locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Locale.getDefault(Locale.Category.DISPLAY).language
            } else {
                return Locale.getDefault().language
            }
        }

        fun getProductName(): String {
            // Format is "MANUFACTURER:MODEL", with "unknown" standing in for a null field.
            return "${Build.MANUFACTURER ?: "unknown"}:${Build.MODEL ?: "unknown"}"
        }

        /**
         * Safe URL encode - no need to catch UnsupportedEncodingException
         * Assumes UTF-8
         */
        fun urlEncode(string: String?): String {
            return try {
                // Form encoding: spaces become "+", not "%20".
                URLEncoder.encode(string, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // UTF-8 is always available on the JVM, so this path is not expected to run.
                throw RuntimeException("UTF-8 is not supported", e)
            }
        }

        fun fixMacAddress(mac: String): String {
            // Strips every non-alphanumeric character and lowercases: "AA:BB-CC" gives "aabbcc".
            return mac.replace("[^A-Za-z0-9]".toRegex(), "").lowercase(Locale.getDefault())
        }
    }

}
