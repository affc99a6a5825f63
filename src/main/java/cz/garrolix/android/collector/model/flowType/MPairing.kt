/*
 * Describes a device pairing event for JSON, where every property has a default, so any key may be
 * absent and removed falls back to false.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MPairing(
    @Json(name = "error_type")
    val errorType: String? = null,
    @Json(name = "pairing_type")
    val pairingType: String? = null,
    val removed: Boolean = false,
    @Json(name = "device_id")
    val deviceId: Long? = null,
    @Json(name = "device_type")
    val deviceType: String? = null
)
