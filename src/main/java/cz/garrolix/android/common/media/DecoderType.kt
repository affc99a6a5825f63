/*
 * Tells the two decoder kinds apart: video or audio.
 */
package cz.garrolix.android.common.media

enum class DecoderType {
    VIDEO,
    AUDIO,
}
