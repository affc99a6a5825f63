package cz.garrolix.android.videoinfo

/**
 * Receives each sample of the bandwidth meter.
 */
interface BandwidthInfoListener {
    fun onBandwidthSample(bandwidthInfo: BandwidthInfo)
}
