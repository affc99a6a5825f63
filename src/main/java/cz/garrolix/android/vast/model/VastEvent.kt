package cz.garrolix.android.vast.model

/**
 * One tracking URL of an ad.
 *
 * @param offsetPercent the part of the ad (0-100) after which a PROGRESS event is sent, null for
 * the other types
 */
data class VastEvent(
    val type: VastEventType,
    val url: String,
    val offsetPercent: Double?
)
