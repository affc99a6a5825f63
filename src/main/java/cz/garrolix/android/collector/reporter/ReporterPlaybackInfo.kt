package cz.garrolix.android.collector.reporter

/**
 * Base for playback info stored in a reporter.
 */
sealed class ReporterPlaybackInfo(val contentId: String?) {
    data class Vod(val vodEntryId: String): ReporterPlaybackInfo(vodEntryId)

    /**
     * A broadcast uses its channel id as the content id, so the base contentId can be null here.
     */
    data class Broadcast(val collectorMode: PlaybackReporter.Mode, val channelId: String?,
                         val eventId: String?, val eventStartMs: Long?, val eventEndMs: Long?)
        : ReporterPlaybackInfo(channelId) {
        /**
         * Null unless both timestamps are known, e.g. start 1000 and end 4000 give 3000 ms.
         */
        val duration: Long? get() = if(eventStartMs != null && eventEndMs != null) {
            // event end and start timestamps are stored in milliseconds.
            eventEndMs - eventStartMs
        } else null
    }
}
