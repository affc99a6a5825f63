package cz.garrolix.androidtv.playback

import android.widget.TextView
import cz.garrolix.android.common.media.DecoderInitializedListener
import cz.garrolix.android.common.media.DecoderType

/**
 * Shows the names of the initialized video and audio decoders in the debug overlay.
 */
internal class VideoInfoDecoderListener(
    private val codecView: TextView,
    private val viewModel: PlaybackViewModel
) : DecoderInitializedListener {

    override fun onDecoderInitialized(decoderType: DecoderType, decoderName: String) {
        codecView.text = viewModel.videoInfoFormatter.formatCodecInfo(decoderName, decoderType == DecoderType.VIDEO)
    }
}
