/*
 * A device status snapshot whose first five fields must be present in JSON, while the last three
 * may be null or absent.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStatus(
    val connectionType: String,
    val wifiSignal: Float,
    val uptime: Long,
    val ramTotal: Long,
    val ramFree: Long,
    val cpuUsage: String?,
    val dvbSignal: Int?,
    val temperature: Float?
)
