/*
 * Wraps a device-limit error, along with its listed devices, in a throwable data class.
 */
package cz.garrolix.androidapi.exception

import cz.garrolix.android.entities.pairing.Device

data class DeviceLimitReachedException(
        val error: String?,
        val errorMsg: String?,
        val deviceId: Long?,
        val deviceType: String?,
        val devices: List<Device>?
): Exception() {
    /**
     * A null error yields null, because Exception() is given no message.
     */
    override val message: String?
        get() = error ?: super.message


}
