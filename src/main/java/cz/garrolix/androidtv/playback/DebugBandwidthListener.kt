package cz.garrolix.androidtv.playback

import cz.garrolix.android.videoinfo.BandwidthInfo
import cz.garrolix.android.videoinfo.BandwidthInfoListener
import cz.garrolix.androidtv.databinding.FragmentPlaybackBinding

/**
 * Writes each bandwidth sample into the debug overlay of the playback fragment.
 */
internal class DebugBandwidthListener(
    private val dataBinding: FragmentPlaybackBinding,
    private val fragment: PlaybackFragment
) : BandwidthInfoListener {

    override fun onBandwidthSample(bandwidthInfo: BandwidthInfo) {
        dataBinding.videoInfoTextBandwidth.text = fragment.bandwidthInfoFormatter.formatBandwidthInfo(bandwidthInfo)
    }
}
