/*
 * Pairs audio and subtitle track kinds with ExoPlayer's track type constants.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.C

enum class TrackType(val type: Int) {
    AUDIO(C.TRACK_TYPE_AUDIO),
    SUBTITLE(C.TRACK_TYPE_TEXT)
}
