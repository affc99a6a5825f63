/*
 * Subtitle placements, each with a fraction, running from 0.95 at TOP down to 0.05 at BOTTOM_DOWN.
 */
package cz.garrolix.androidtv.playback.subtitle

enum class SubtitlePosition(val fraction: Float) {
    //@formatter:off
    TOP(0.95f),
    MIDDLE(0.5f),
    BOTTOM_UP(0.25f),
    BOTTOM_CENTER(0.15f),
    BOTTOM_DOWN(0.05f)
    //@formatter:on
}
