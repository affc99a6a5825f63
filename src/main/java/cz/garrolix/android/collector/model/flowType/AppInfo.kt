package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

/**
 * Every property but serial must appear in the JSON with a non-null value. serial may be absent or
 * null.
 */
@JsonClass(generateAdapter = true)
data class AppInfo(
        // Application version.
        val appVersion: String,
        // Android system version.
        val systemVersion: String,
        // Device product name.
        val product: String,
        // Device serial number.
        val serial: String?,
        // Application customization.
        val customization: String,
        // Indicates if current Android device is rooted.
        val isDeviceRooted: Boolean,
        // Indicates if current device has connected bluetooth remote control.
        val bluetoothRemote: Boolean
)
