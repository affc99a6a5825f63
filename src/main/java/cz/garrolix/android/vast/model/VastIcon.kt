/*
 * Describes one ad icon: size in pixels, image URL, placement on each axis, display times and
 * click URLs.
 */
package cz.garrolix.android.vast.model

import org.joda.time.DateTime

data class VastIcon(
    val id: Int,
    val widthPx: Int,
    val heightPx: Int,
    val imageUrl: String,
    val positionX: PositionX,
    val positionY: PositionY,
    val startTime: DateTime,
    val endTime: DateTime,
    val clickTrackings: List<String>,
    val clickUrl: String?
) {

    // Icons are identified by their id alone
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VastIcon) return false

        return id == other.id
    }

    /**
     * Hashes by id alone to match equals, so a set keeps one icon per id.
     */
    override fun hashCode(): Int {
        return id
    }

    sealed class PositionX {
        class Left : PositionX()
        class Right : PositionX()
        /**
         * Offset given in pixels instead of a named edge.
         */
        class Pixels(val pixels: Int) : PositionX()
    }

    sealed class PositionY {
        class Top : PositionY()
        class Bottom : PositionY()
        class Pixels(val pixels: Int) : PositionY()
    }
}
