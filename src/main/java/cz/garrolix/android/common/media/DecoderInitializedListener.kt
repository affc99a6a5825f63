package cz.garrolix.android.common.media

/**
 * Told the name of each audio or video decoder the player initializes.
 */
interface DecoderInitializedListener {
    fun onDecoderInitialized(decoderType: DecoderType, decoderName: String)
}
