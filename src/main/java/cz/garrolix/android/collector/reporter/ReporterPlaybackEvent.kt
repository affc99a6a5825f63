/*
 * Models playback events as a closed set of subclasses, each passing its position up as
 * currentPosition and setting shouldStartSendingReport, which only the stall, shutdown, timeout
 * and live/timeshift transition events set to false.
 */
package cz.garrolix.android.collector.reporter

/**
 * currentPosition is null only when Pause, Resume, Shutdown or Timeout is built without a
 * position.
 */
sealed class ReporterPlaybackEvent(
    val currentPosition: Long?,
    val shouldStartSendingReport: Boolean = true
) {
    data class Start(val currentLanguage: String?, val position: Long) :
        ReporterPlaybackEvent(position)

    data class Pause(val position: Long?) :
        ReporterPlaybackEvent(position)

    data class Resume(val position: Long?) :
        ReporterPlaybackEvent(position)

    /**
     * The current position is seekTo, so a seek from 1000 to 5000 has currentPosition 5000.
     */
    data class Seek(val seekFrom: Long, val seekTo: Long, val isSeekToLive: Boolean = false) :
        ReporterPlaybackEvent(seekTo)

    data class End(val lastPosition: Long, val nothingMoreToPlay: Boolean) :
        ReporterPlaybackEvent(lastPosition)

    data class StopBeforeStart(val lastPosition: Long) : ReporterPlaybackEvent(lastPosition)

    data class AudioLanguageSwitch(val currentLanguage: String, val position: Long) :
        ReporterPlaybackEvent(position)

    data class StalledState(val position: Long) :
        ReporterPlaybackEvent(position, shouldStartSendingReport = false)

    data class Shutdown(val position: Long? = null) :
        ReporterPlaybackEvent(position, shouldStartSendingReport = false)

    data class Timeout(val position: Long? = null) :
        ReporterPlaybackEvent(position, shouldStartSendingReport = false)

    /**
     * Playback has just been started in either timeshift or as live transition has been made.
     */
    data class PlaybackStartedAfterLiveTimeShiftTransition(val position: Long) :
        ReporterPlaybackEvent(position, shouldStartSendingReport = false)
}
