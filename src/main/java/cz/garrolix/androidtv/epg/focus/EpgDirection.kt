package cz.garrolix.androidtv.epg.focus

/**
 * A direction key event was pressed in.
 * [LEFT] and [RIGHT] are considered [isVertical] false, while [UP] and [DOWN] are considered [isVertical] true.
 */
enum class EpgDirection(private val isVertical: Boolean) {
    /** Left direction is considered to be horizontal. */
    LEFT(isVertical = false),
    /** Right direction is considered to be horizontal. */
    RIGHT(isVertical = false),

    /** Up direction is considered to be vertical. */
    UP(isVertical = true),
    /** Down direction is considered to be vertical. */
    DOWN(isVertical = true),
    /**
     * Each constant fixes its axis in the constructor, so a new direction must pass isVertical.
     */
    ;

    /** Whether this is [UP] or [DOWN]. */
    fun isVertical() = isVertical
}
