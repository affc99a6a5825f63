@file:JvmName("DrmRegistrationInfoKt")

package cz.garrolix.android.drm

import cz.garrolix.android.entities.drm.DrmRegistrationInfo

/**
 * Null unless the registration gives both a heartbeat URL and its interval.
 */
fun DrmRegistrationInfo.getHeartbeatInfo(): HeartbeatInfo? {
    val url = heartbeatUrl ?: return null
    val interval = heartbeatInterval ?: return null
    return HeartbeatInfo(url, interval)
}
