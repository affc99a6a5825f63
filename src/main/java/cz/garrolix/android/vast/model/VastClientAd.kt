package cz.garrolix.android.vast.model

/**
 * An ad played by the client instead of the stream (a main ad's wrapper ads or the transition
 * jingle).
 *
 * @param mediaUrl media file chosen for the stream quality
 * @param skippableAfterMs time after which the ad can be skipped, null if it can't
 * @param skipAllAfterSkipButton a user skip in front of this ad ends the whole client-ad sequence
 */
data class VastClientAd(
    val id: String?,
    val mediaUrl: String,
    val durationMs: Long,
    val skippableAfterMs: Long?,
    val skipAllAfterSkipButton: Boolean,
    val events: List<VastEvent>
)
