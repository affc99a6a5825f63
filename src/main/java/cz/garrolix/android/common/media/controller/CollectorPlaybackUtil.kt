/*
 * Converts Playback objects into ReporterPlaybackInfo and forwards playback events to
 * PlaybackReporter. lastPlayback remembers the content of the last reported Start, so repeated
 * Starts for the same channel and event, or the same VOD entry, are suppressed. A Shutdown event
 * clears that memory, so the next Start is reported again. Ad playbacks are never reported. The
 * reporter's delay is set once, at construction.
 */
package cz.garrolix.android.common.media.controller

import cz.garrolix.android.collector.reporter.CurrentPlaybackAndPosition
import cz.garrolix.android.collector.reporter.PlaybackReporter
import cz.garrolix.android.collector.reporter.ReporterPlaybackEvent
import cz.garrolix.android.collector.reporter.ReporterPlaybackInfo
import cz.garrolix.android.common.media.model.AdPlayback
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PvrPlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.common.media.model.VodPlayback
import cz.garrolix.android.entities.playable.VodPlayable

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class CollectorPlaybackUtil @Inject constructor(
    private val playbackReporter: PlaybackReporter,
    @Named("collectorPlaybackTimeoutPeriodS") reportDelayS: Int,
) {
    private var lastPlayback: Playback? = null

    init {
        // The injected value is in seconds, so 30 becomes 30000 ms.
        playbackReporter.setReportDelayMs(1000L * reportDelayS)
    }

    fun getReporterPlaybackInfoObj(playback: Playback): ReporterPlaybackInfo? = getReporterPlaybackInfo(playback)

    fun send(playback: Playback, reporterPlaybackEvent: ReporterPlaybackEvent) {
        if (reporterPlaybackEvent is ReporterPlaybackEvent.Shutdown) {
            // Cleared before the info lookup, so a Shutdown also resets the memory when the
            // playback yields no info.
            lastPlayback = null
        }
        // When the info is null, as for ads, the event is dropped without reporting.
        playbackReporter.report(getReporterPlaybackInfo(playback)?: return, reporterPlaybackEvent)
    }

    /**
     * Broadcasts are reported with their channel and program, VODs with their entry id. Ads are
     * not reported, so they give null.
     */
    private fun getReporterPlaybackInfo(playback: Playback): ReporterPlaybackInfo? {
        return when (playback) {
            is VodPlayback -> ReporterPlaybackInfo.Vod(getVodEntryId(playback))
            is BroadcastPlayback -> ReporterPlaybackInfo.Broadcast(
                collectorMode = when (playback) {
                    is LivePlayback -> PlaybackReporter.Mode.LIVE
                    is TsPlayback -> PlaybackReporter.Mode.TIMESHIFT
                    is PvrPlayback -> PlaybackReporter.Mode.PVR
                },
                channelId = playback.playable.channel.id,
                eventId = playback.playable.program?.eventIdNullable,
                eventStartMs = playback.playable.startTime?.millis,
                eventEndMs = playback.playable.endTime?.millis
            )
            is AdPlayback -> null
        }
    }

    /**
     * The callers here pass only VodPlayback, whose playable is cast to VodPlayable.
     */
    private fun getVodEntryId(playback: Playback): String {
        return ((playback.playable) as VodPlayable).vodEntry.id.toString()
    }

    /**
     * Broadcasts match on channel id plus program event id, VODs on entry id; mixed kinds never
     * match.
     */
    private fun isSameAsLastPlayback(playback: Playback): Boolean {
        lastPlayback?: return false

        return when {
            (lastPlayback is BroadcastPlayback && playback is BroadcastPlayback) -> {
                (lastPlayback as BroadcastPlayback).playable.channel.id ==
                        (playback as BroadcastPlayback).playable.channel.id &&
                        (lastPlayback as BroadcastPlayback).playable.program?.eventId ==
                        playback.playable.program?.eventId
            }

            (lastPlayback is VodPlayback && playback is VodPlayback) -> {
                getVodEntryId(lastPlayback as VodPlayback) == getVodEntryId(playback)
            }

            else -> {
                false
            }
        }
    }

    /**
     * Send event Start. Ignoring AdPlayback, then check is playback equal with last playback.
     * Then check start position of playback > 5sec
     * @param playback source of start
     * @param currentLanguage current audio language
     * @param programPosition position of playback
     */
    fun sendStartToCollector(playback: Playback, currentLanguage: String?, programPosition: Long) {

        if (playback is AdPlayback) return
        // A repeated Start for the same content, for example after re-preparing the player, stays
        // unreported until a Shutdown or different content.
        if (isSameAsLastPlayback(playback)) return

        // Stored before sending, so the next call for this content is already treated as a
        // duplicate.
        lastPlayback = playback
        var position = programPosition
        // Starts at or below five seconds report position 0: 4000 and 5000 become 0, while 5001 is
        // kept.
        if (position <= 5 * 1000) {
            position = 0
        }

        send(playback, ReporterPlaybackEvent.Start(currentLanguage, position))
    }

    fun sendSwitchAudioLanguage(currentLanguage: String, position: Long) {
        playbackReporter.reportAudioLanguageSwitch(currentLanguage, position)
    }

    /**
     * The reporter pulls the current playback and position through this lambda whenever it needs
     * them.
     */
    fun setPlaybackAndPositionProvider(playbackAndPositionProvider: () -> CurrentPlaybackAndPosition) {
        playbackReporter.setPlaybackAndPositionProvider( playbackAndPositionProvider )
    }
}
