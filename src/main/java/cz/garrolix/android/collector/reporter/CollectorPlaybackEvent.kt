/*
 * Pairs a playback info with the playback event it belongs to.
 */
package cz.garrolix.android.collector.reporter

data class CollectorPlaybackEvent(
        val info: ReporterPlaybackInfo,
        val event: ReporterPlaybackEvent
)
