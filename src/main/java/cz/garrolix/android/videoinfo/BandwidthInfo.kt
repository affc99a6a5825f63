/*
 * Immutable value holding elapsed milliseconds, bytes transferred and a bitrate estimate.
 */
package cz.garrolix.android.videoinfo

data class BandwidthInfo(
    val elapsedMs: Int,
    val bytesTransferred: Long,
    val bitrateEstimate: Long,
)
