/*
 * Pairs playback info with a position, which may be null.
 */
package cz.garrolix.android.collector.reporter

data class CurrentPlaybackAndPosition(
        val playbackInfo: ReporterPlaybackInfo,
        val position: Long?
)
