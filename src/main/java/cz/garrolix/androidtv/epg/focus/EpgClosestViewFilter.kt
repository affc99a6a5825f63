package cz.garrolix.androidtv.epg.focus

/**
 * Filter to find the closest view with.
 */
enum class EpgClosestViewFilter(val directions: Set<EpgDirection>) {
    /** @see [EpgDirection.LEFT] */
    LEFT(setOf(EpgDirection.LEFT)),
    /** @see [EpgDirection.RIGHT] */
    RIGHT(setOf(EpgDirection.RIGHT)),
    /** @see [EpgDirection.LEFT] and [EpgDirection.RIGHT] */
    HORIZONTAL(setOf(EpgDirection.LEFT, EpgDirection.RIGHT)),
    /** @see [EpgDirection.UP] */
    UP(setOf(EpgDirection.UP)),
    /** @see [EpgDirection.DOWN] */
    DOWN(setOf(EpgDirection.DOWN)),
    /** @see [EpgDirection.UP] and [EpgDirection.DOWN] */
    VERTICAL(setOf(EpgDirection.UP, EpgDirection.DOWN)),
    /** All views are included and compared by distance. */
    EXACT(setOf()),
    ;

    companion object {
        /**
         * Convert EpgDirection to EpgClosestViewFilter.
         *
         * Example: [EpgDirection.LEFT] to [EpgClosestViewFilter.LEFT]
         */
        fun fromDirection(direction: EpgDirection): EpgClosestViewFilter {
            // The when covers every EpgDirection, so adding a direction will not compile until it
            // is mapped here. HORIZONTAL, VERTICAL and EXACT are never returned by this
            // conversion.
            return when (direction) {
                EpgDirection.LEFT -> LEFT
                EpgDirection.RIGHT -> RIGHT
                EpgDirection.UP -> UP
                EpgDirection.DOWN -> DOWN
            }
        }
    }
}
