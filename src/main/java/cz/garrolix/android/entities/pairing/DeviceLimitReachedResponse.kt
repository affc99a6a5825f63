package cz.garrolix.android.entities.pairing

import com.squareup.moshi.JsonClass

/**
 * The body of a "device limit reached" error: the usual status fields plus the devices already
 * paired to the account.
 */
@JsonClass(generateAdapter = true)
data class DeviceLimitReachedResponse(
    val error: String?,
    val errorMsg: String?,
    val deviceId: Long?,
    val deviceType: String?,
    val devices: List<Device>?
)
