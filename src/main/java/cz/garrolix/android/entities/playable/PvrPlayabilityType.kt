/*
 * Reasons a recording can or cannot be played, as reported by PvrPlayable.playabilityType.
 */
package cz.garrolix.android.entities.playable

enum class PvrPlayabilityType {
    PLAYABLE,
    NOT_STARTED_YET,
    EXPIRED,
    NOT_ENABLED
}
