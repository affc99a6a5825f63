/*
 * Pairs an optional click-through URL with the list of click tracking URLs.
 */
package cz.garrolix.android.vast.model

data class VastVideoClicks(
    val clickThrough: String?,
    val clickTrackings: List<String>
)
