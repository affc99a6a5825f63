@file:JvmName("DeviceLimitReachedExceptionKt")

package cz.garrolix.androidapi.exception

import cz.garrolix.android.entities.pairing.DeviceLimitReachedResponse

/**
 * Carries every field of the "device limit reached" answer, including the paired devices.
 */
fun createDeviceLimitReachedException(response: DeviceLimitReachedResponse): DeviceLimitReachedException =
    DeviceLimitReachedException(
        error = response.error,
        errorMsg = response.errorMsg,
        deviceId = response.deviceId,
        deviceType = response.deviceType,
        devices = response.devices
    )
