package cz.garrolix.android.vast.overlay

/**
 * @property [areaW] overall width of the area for the overlay
 * @property [areaH] overall height of the area for the overlay
 * @property [widthMultiplier] multiplier used for [VastAdIconView] resizing on x axis
 * @property [heightMultiplier] multiplier used for [VastAdIconView] resizing on y axis
 * @property [xMultiplier] multiplier used for [VastAdIconView] positioning on x axis
 * @property [yMultiplier] multiplier used for [VastAdIconView] positioning on y axis
 */
data class OverlayMultipliers(
    val areaW: Int,
    val areaH: Int,
    val widthMultiplier: Double,
    val heightMultiplier: Double,
    val xMultiplier: Double,
    val yMultiplier: Double
) {
    companion object {
        /**
         * With zero area and zero multipliers, a resized icon gets zero size and zero offset until
         * real multipliers arrive.
         */
        val DEFAULT = OverlayMultipliers(0, 0, 0.0, 0.0, 0.0, 0.0)
    }
}
