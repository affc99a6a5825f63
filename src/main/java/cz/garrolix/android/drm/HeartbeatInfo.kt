/*
 * Pairs a heartbeat URL with its interval value.
 */
package cz.garrolix.android.drm

data class HeartbeatInfo(val heartbeatUrl: String, val heartbeatInterval: Int)
