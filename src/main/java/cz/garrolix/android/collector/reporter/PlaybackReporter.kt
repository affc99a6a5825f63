package cz.garrolix.android.collector.reporter

import android.os.SystemClock
import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.utils.ScheduledTask
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns playback events into app_watch flows for the collector. While playback runs, the current
 * position is reported every reportDelayMs as a Timeout event.
 */
@Singleton
class PlaybackReporter @Inject constructor(
    private val collectorApi: CollectorApi,
    appWatchBuilder: AppWatchBuilder,
    private val scheduledTask: ScheduledTask
) {

    enum class Action {
        PLAY,
        PAUSE,
        SEEK
    }

    enum class Mode {
        LIVE,
        TIMESHIFT,
        PVR
    }

    enum class ReportReason {
        PLAY,
        PAUSE,
        SEEK,
        END,
        SWITCH,
        AUDIO_LANGUAGE_SWITCH,
        SHUTDOWN,
        TIMEOUT
    }

    enum class Type {
        VOD,
        CHANNEL
    }

    private val converter = PlaybackEventToAppWatchConverter(appWatchBuilder)

    private var reportDelayMs: Long = DEFAULT_REPORT_DELAY_MS
    private var playbackAndPositionProvider: (() -> CurrentPlaybackAndPosition)? = null
    private var lastReportTimeMs: Long = SystemClock.elapsedRealtime()

    fun setReportDelayMs(reportDelayMs: Long) {
        this.reportDelayMs = reportDelayMs
    }

    /**
     * The provider is asked for the current playback and position on every periodic report.
     */
    fun setPlaybackAndPositionProvider(playbackAndPositionProvider: () -> CurrentPlaybackAndPosition) {
        this.playbackAndPositionProvider = playbackAndPositionProvider
    }

    /**
     * A null playbackInfo keeps the info of the previous event.
     */
    @Synchronized
    fun report(playbackInfo: ReporterPlaybackInfo?, event: ReporterPlaybackEvent) {
        // A stall is not converted; the periodic reports pause until the next event.
        if (event is ReporterPlaybackEvent.StalledState) {
            scheduledTask.cancel()
            return
        }

        val now = SystemClock.elapsedRealtime()
        val appWatches = converter.createAppWatchListFromEvent(
            newPlaybackInfo = playbackInfo,
            currentEvent = event,
            timeSinceLastPositionReport = now - lastReportTimeMs,
            reportDelayMs = reportDelayMs
        )
        lastReportTimeMs = now

        appWatches.forEach { collectorApi.processMessage(Flow(Flow.APP_WATCH, it)) }

        if (event.shouldStartSendingReport) {
            startSendingReport()
        } else if (event is ReporterPlaybackEvent.Shutdown) {
            scheduledTask.cancel()
        }
    }

    fun reportAudioLanguageSwitch(currentLanguage: String, position: Long) {
        report(null, ReporterPlaybackEvent.AudioLanguageSwitch(currentLanguage, position))
    }

    private fun startSendingReport() {
        scheduledTask.runDelayedRepeating(reportDelayMs, reportDelayMs) {
            val current = playbackAndPositionProvider?.invoke() ?: return@runDelayedRepeating
            report(current.playbackInfo, ReporterPlaybackEvent.Timeout(current.position))
        }
    }

    companion object {
        private const val DEFAULT_REPORT_DELAY_MS = 60 * 1000L
    }
}
