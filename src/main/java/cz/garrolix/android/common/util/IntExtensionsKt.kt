package cz.garrolix.android.common.util

/**
 * Returns the 'this' if it's positive and null otherwise
 */
fun Int.takeIfPositive(): Int? {
    // Zero gives null here, unlike takeIfNonNegative.
    return if (this > 0) this else null
}

/**
 * Returns the 'this' if it's non-negative and null otherwise
 */
fun Int.takeIfNonNegative(): Int? {
    // Zero is kept.
    return if (this >= 0) this else null
}
