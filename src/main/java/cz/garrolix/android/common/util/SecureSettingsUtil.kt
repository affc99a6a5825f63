/*
 * Reads secure system settings through the injected content resolver, returning an empty string
 * instead of null when a setting has no value.
 */
package cz.garrolix.android.common.util

import android.content.ContentResolver
import android.provider.Settings
import javax.inject.Inject

/**
 * Utility wrapper for Settings.Secure.getString()
 */
class SecureSettingsUtil @Inject constructor(private val contentResolver: ContentResolver) {

    fun getString(name: String): String = Settings.Secure.getString(contentResolver, name) ?: ""

    fun getAndroidId() = getString(Settings.Secure.ANDROID_ID)

}
