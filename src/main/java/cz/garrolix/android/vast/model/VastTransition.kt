package cz.garrolix.android.vast.model

/**
 * Represents in-video transition
 *
 * @param url: URL for transition asset
 * @param duration: Transition length
 */
data class VastTransition(
        val url: String,
        val duration: Long
)
