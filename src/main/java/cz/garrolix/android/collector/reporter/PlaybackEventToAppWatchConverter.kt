/*
 * Turns a stream of playback events into AppWatch records, each covering the interval that ends
 * with the current event. createAppWatchListFromEvent is the only non-private method: it drops
 * events that yield nothing, derives the action of the finished interval from the stored previous
 * event, and passes on to doCreateAppWatchListFromEvent. That method picks a content-change, seek
 * or single-record path, using getMode, getReason and getDuration. The fields are updated only
 * after the records are built, so every helper still sees the state left by the previous event.
 * End and Shutdown reset all of that state except the audio track.
 */
package cz.garrolix.android.collector.reporter

import cz.garrolix.android.collector.model.flowType.AppWatch
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber

internal class PlaybackEventToAppWatchConverter @Inject constructor(private val appWatchBuilder: AppWatchBuilder) {

    /**
     * Falls back to the previous value when an event arrives without info, and is reset to null
     * only by clear.
     */
    private var lastPlaybackInfo: ReporterPlaybackInfo? = null
    /**
     * Action of the last reported interval; null until the first event, which sets it to PLAY.
     */
    private var lastAction: PlaybackReporter.Action? = null
    /**
     * Holds the last two saved events, read as the newest (lastItem) and the one before it
     * (previousItem).
     */
    private val previousEvents = TwoItemCollection<ReporterPlaybackEvent>()
    /**
     * Latest audio language seen on a Start or AudioLanguageSwitch event; it survives clear.
     */
    private var audioTrack: String? = null
    /**
     * Start position of the interval being measured; StopBeforeStart events never move it.
     */
    private var lastPosition: Long = 0

    private fun getLastEvent() = previousEvents.lastItem

    fun createAppWatchListFromEvent(
        newPlaybackInfo: ReporterPlaybackInfo?,
        currentEvent: ReporterPlaybackEvent,
        timeSinceLastPositionReport: Long,
        reportDelayMs: Long
    ): List<AppWatch> {
        // The current event's position, or the stored start position when the event carries none.
        val touchPlaybackLastPosition = currentEvent.currentPosition ?: lastPosition

        val previousEvent = getLastEvent()
        val previousAction = lastAction
        val creatingAppWatchList = when {
            // These early returns skip the saving step below, so an ignored StopBeforeStart leaves
            // all state untouched.
            currentEvent is ReporterPlaybackEvent.StopBeforeStart && previousEvent is ReporterPlaybackEvent.StopBeforeStart -> return emptyList()
            previousEvent == null && currentEvent is ReporterPlaybackEvent.StopBeforeStart -> return emptyList()
            // The transition only moves the start position, so the next report measures from
            // there; the event is not stored, so the previous event stays as it was.
            currentEvent is ReporterPlaybackEvent.PlaybackStartedAfterLiveTimeShiftTransition -> {
                lastPosition = currentEvent.position
                return emptyList()
            }
            // The report describes the interval in the state set by the previous event, so the
            // action comes from that event. lastAction is assigned while the arguments are
            // evaluated, before the call, so getDuration already sees the new action.
            // lastPlaybackInfo must have been set by an earlier saved event.
            previousEvent != null && currentEvent !is ReporterPlaybackEvent.StopBeforeStart && previousAction != null -> {
                doCreateAppWatchListFromEvent(
                    lastPlaybackInfo = lastPlaybackInfo!!,
                    action = getAction(previousEvent, previousAction, previousEvents.previousItem).also { lastAction = it },
                    currentEvent = currentEvent,
                    newPlaybackInfo = newPlaybackInfo,
                    playbackLastPosition = touchPlaybackLastPosition,
                    timeSinceLastPositionReport = timeSinceLastPositionReport,
                    reportDelayMs = reportDelayMs
                )
            }
            else -> {
                // nothing to report yet, keep the stored action or start with PLAY
                lastAction = previousAction ?: PlaybackReporter.Action.PLAY
                // Reached for the very first event, or for a StopBeforeStart that follows another
                // event, which is then stored and reported by the next event.
                emptyList()
            }
        }

        // The records are already built, so End and Shutdown can wipe the state; any other event
        // becomes the previous event for the next call.
        when (currentEvent) {
            is ReporterPlaybackEvent.Shutdown,
            is ReporterPlaybackEvent.End -> clear()
            else -> {
                saveEventData(currentEvent)
                lastPlaybackInfo = newPlaybackInfo ?: lastPlaybackInfo
            }
        }
        return creatingAppWatchList
    }

    /**
     * Start and Resume map to PLAY and Pause to PAUSE; neutral events keep the given action. End
     * and StopBeforeStart look one event further back, and that recursive call passes no earlier
     * event, so two such events in a row fail on the non-null assertion.
     */
    private fun getAction(playbackEvent: ReporterPlaybackEvent, lastAction: PlaybackReporter.Action, previousLastEvent: ReporterPlaybackEvent? = null): PlaybackReporter.Action =
        when (playbackEvent) {
            is ReporterPlaybackEvent.Start -> PlaybackReporter.Action.PLAY
            is ReporterPlaybackEvent.Pause -> PlaybackReporter.Action.PAUSE
            is ReporterPlaybackEvent.Resume -> PlaybackReporter.Action.PLAY
            is ReporterPlaybackEvent.Seek -> lastAction // seeking keeps the last action
            is ReporterPlaybackEvent.End -> getAction(previousLastEvent!!, lastAction)
            is ReporterPlaybackEvent.StopBeforeStart -> getAction(previousLastEvent!!, lastAction)

            is ReporterPlaybackEvent.AudioLanguageSwitch -> lastAction

            is ReporterPlaybackEvent.StalledState -> throw IllegalArgumentException()

            is ReporterPlaybackEvent.Shutdown,
            is ReporterPlaybackEvent.Timeout -> lastAction

            is ReporterPlaybackEvent.PlaybackStartedAfterLiveTimeShiftTransition -> error("PlaybackStartedAfterLiveTimeShiftTransition should not be passed to getAction")
        }

    /**
     * Builds the records for the interval from the stored start position to playbackLastPosition,
     * with lastPlaybackInfo describing the content that was playing.
     */
    private fun doCreateAppWatchListFromEvent(
        lastPlaybackInfo: ReporterPlaybackInfo,
        action: PlaybackReporter.Action,
        currentEvent: ReporterPlaybackEvent,
        newPlaybackInfo: ReporterPlaybackInfo?,
        playbackLastPosition: Long,
        timeSinceLastPositionReport: Long,
        reportDelayMs: Long
    ): List<AppWatch> {
        val previousEvent = getLastEvent()
        // Set only when the interval ended in a StopBeforeStart; its lastPosition then marks the
        // end of the interval.
        val stopBeforeStartEndPosition = (previousEvent as? ReporterPlaybackEvent.StopBeforeStart)?.lastPosition
        val mode = getMode(lastPlaybackInfo = lastPlaybackInfo)
        val position = lastPosition
        return if (
            newPlaybackInfo != null &&
            newPlaybackInfo is ReporterPlaybackInfo.Broadcast &&
            lastPlaybackInfo is ReporterPlaybackInfo.Broadcast &&
            isAfterLiveAutomaticContentChange(newPlaybackInfo, lastPlaybackInfo)
        ) {
            // A live programme boundary on the same channel yields two records, one closing the
            // old event and one opening the new one.
            createAppWatchListFromAutomaticContentChangeEvent(
                lastInfo = lastPlaybackInfo,
                mode = mode,
                lastPosition = position,
                position = playbackLastPosition,
                reason = getReason(currentEvent, newPlaybackInfo, lastPlaybackInfo),
                playbackInfo = newPlaybackInfo,
                audioTrack = audioTrack
            )
        } else {
            when (currentEvent) {
                is ReporterPlaybackEvent.Seek -> {
                    createAppWatchListFromSeekEvent(
                        seekEvent = currentEvent,
                        mode = mode,
                        lastInfo = lastPlaybackInfo,
                        lastPosition = position,
                        timeSinceLastPositionReport = timeSinceLastPositionReport,
                        audioTrack = audioTrack,
                        action = action
                    )
                }
                else -> {
                    // Example: with the start position at 10000 and the current event at 25000
                    // after a Start, the last branch of getDuration gives 15000.
                    val duration = getDuration(
                        playbackEvent = currentEvent,
                        playbackLastPosition = playbackLastPosition,
                        previousPlaybackLastPosition = stopBeforeStartEndPosition,
                        reportDelayMs = reportDelayMs,
                        lastPosition = position,
                        timeSinceLastPositionReport = timeSinceLastPositionReport
                    )

                    // paused live playback is reported as timeshift
                    val correctedMode = if (mode == PlaybackReporter.Mode.LIVE && action == PlaybackReporter.Action.PAUSE) PlaybackReporter.Mode.TIMESHIFT else mode
                    val reason = getReason(currentEvent, newPlaybackInfo, lastPlaybackInfo)

                    listOf(appWatchBuilder.createAppWatch(action, correctedMode, reason, lastPlaybackInfo, duration, position, audioTrack))
                }
            }
        }
    }

    /**
     * Returns null for non-broadcast info. Example: a LIVE broadcast whose last event was a Pause
     * gives TIMESHIFT, while a Seek with isSeekToLive gives LIVE whatever the collector mode.
     */
    private fun getMode(lastPlaybackInfo: ReporterPlaybackInfo): PlaybackReporter.Mode? {
        val lastInfo = lastPlaybackInfo as? ReporterPlaybackInfo.Broadcast ?: return null
        val collectorMode = lastInfo.collectorMode

        val lastPlayEvent = getLastEvent()
        val isPause = lastPlayEvent is ReporterPlaybackEvent.Pause || lastPlayEvent is ReporterPlaybackEvent.Seek
        val isLive = collectorMode == PlaybackReporter.Mode.LIVE
        val resultMode = if (isPause && isLive) PlaybackReporter.Mode.TIMESHIFT else collectorMode

        return if (lastPlayEvent is ReporterPlaybackEvent.Seek && lastPlayEvent.isSeekToLive) PlaybackReporter.Mode.LIVE else resultMode
    }

    private fun getReason(
        playbackEvent: ReporterPlaybackEvent,
        newPlaybackInfo: ReporterPlaybackInfo?,
        lastPlaybackInfo: ReporterPlaybackInfo
    ): PlaybackReporter.ReportReason =
        when {
            // A Start right after a StopBeforeStart counts as a SWITCH only when the content id
            // differs from the last info; otherwise it is a normal PLAY.
            newPlaybackInfo != null &&
                playbackEvent is ReporterPlaybackEvent.Start &&
                getLastEvent() is ReporterPlaybackEvent.StopBeforeStart -> {
                if (contentChanged(newPlaybackInfo, lastPlaybackInfo)) {
                    PlaybackReporter.ReportReason.SWITCH
                } else {
                    PlaybackReporter.ReportReason.PLAY
                }
            }

            playbackEvent is ReporterPlaybackEvent.Start -> PlaybackReporter.ReportReason.PLAY
            playbackEvent is ReporterPlaybackEvent.Pause -> PlaybackReporter.ReportReason.PAUSE
            playbackEvent is ReporterPlaybackEvent.Resume -> PlaybackReporter.ReportReason.PLAY
            playbackEvent is ReporterPlaybackEvent.Seek -> PlaybackReporter.ReportReason.SEEK
            playbackEvent is ReporterPlaybackEvent.End -> {
                // An End with more to play is reported as ongoing playback rather than as the end
                // of the content.
                if (playbackEvent.nothingMoreToPlay) {
                    PlaybackReporter.ReportReason.END
                } else {
                    PlaybackReporter.ReportReason.PLAY
                }
            }

            // createAppWatchListFromEvent never routes a current StopBeforeStart here, so this
            // branch only throws.
            playbackEvent is ReporterPlaybackEvent.StopBeforeStart -> throw IllegalArgumentException()
            playbackEvent is ReporterPlaybackEvent.AudioLanguageSwitch -> PlaybackReporter.ReportReason.AUDIO_LANGUAGE_SWITCH
            playbackEvent is ReporterPlaybackEvent.StalledState -> throw IllegalArgumentException()

            playbackEvent is ReporterPlaybackEvent.Shutdown -> PlaybackReporter.ReportReason.SHUTDOWN
            playbackEvent is ReporterPlaybackEvent.Timeout -> PlaybackReporter.ReportReason.TIMEOUT
            playbackEvent is ReporterPlaybackEvent.PlaybackStartedAfterLiveTimeShiftTransition -> error("PlaybackStartedAfterLiveTimeShiftTransition should not be passed to getReason")
            else -> throw NoWhenBranchMatchedException()
        }

    private fun contentChanged(newPlaybackInfo: ReporterPlaybackInfo, lastPlaybackInfo: ReporterPlaybackInfo): Boolean {
        return newPlaybackInfo.contentId != lastPlaybackInfo.contentId
    }

    /**
     * Calculates duration from last provided location
     * @param playbackEvent current playback event
     * @param playbackLastPosition current playback position
     * @param previousPlaybackLastPosition lastPosition of previous event
     * @param reportDelayMs delay of last location
     */
    private fun getDuration(
        playbackEvent: ReporterPlaybackEvent,
        playbackLastPosition: Long,
        previousPlaybackLastPosition: Long?,
        reportDelayMs: Long,
        lastPosition: Long,
        timeSinceLastPositionReport: Long
    ): Long {
        val duration: Long

        duration = when {
            // Checks run in order, so a Timeout is measured by its own rule even when the previous
            // event was a Pause or a StopBeforeStart.
            previousEvents.isEmpty -> {
                // there was no previous event
                0
            }
            playbackEvent is ReporterPlaybackEvent.Timeout -> {
                // lastAction here is the action just derived for the reported interval, not the
                // one before it.
                if (lastAction == PlaybackReporter.Action.PAUSE) {
                    // timeout while paused, report the delay
                    reportDelayMs
                } else {
                    // timeout while playing, report the difference of positions
                    playbackLastPosition - lastPosition
                }
            }
            getLastEvent() is ReporterPlaybackEvent.StopBeforeStart -> {
                // previous event is stopped before start, use duration calculated by its last position
                if (previousEvents.previousItem is ReporterPlaybackEvent.Pause) {
                    timeSinceLastPositionReport
                } else {
                    // Example: a Start at 1000 followed by a StopBeforeStart whose lastPosition is
                    // 5000 gives 5000 - 1000 = 4000, because the stop did not move the start
                    // position.
                    previousPlaybackLastPosition!! - lastPosition
                }
            }
            getLastEvent() is ReporterPlaybackEvent.Pause -> {
                // the previous state was paused, use recorded interval instead of positions
                timeSinceLastPositionReport
            }
            // Equal positions mean the player did not advance, so the elapsed interval is used
            // instead of a zero difference.
            playbackLastPosition == lastPosition -> {
                // there is no difference in positions, use recorded interval instead
                timeSinceLastPositionReport
            }
            else -> {
                // use the difference between the current and the last known position
                playbackLastPosition - lastPosition
            }
        }
        return duration
    }

    /**
     * The old content is closed at its full length and the new content is counted from 0 up to the
     * current position, which covers the gap across the boundary.
     */
    private fun createAppWatchListFromAutomaticContentChangeEvent(
        lastInfo: ReporterPlaybackInfo.Broadcast,
        mode: PlaybackReporter.Mode?,
        lastPosition: Long,
        position: Long,
        reason: PlaybackReporter.ReportReason,
        playbackInfo: ReporterPlaybackInfo.Broadcast,
        audioTrack: String?
    ): List<AppWatch> {
        val duration = lastInfo.duration
        // Without the old duration the first record is still built, with a null duration, and only
        // a warning is logged.
        if (duration == null) {
            Timber.w(PlaybackReporterException("Previous event is missing duration: $lastInfo, current event: $playbackInfo"))
        }
        // Example: old duration 3600000 with the start position at 3000000 leaves 600000 of the
        // old content.
        val remainDurationOfOldContent = duration?.let { it - lastPosition }
        return listOf(
            // AppWatch info for previous event - play the remaining duration of old content
            appWatchBuilder.createAppWatch(PlaybackReporter.Action.PLAY, mode, PlaybackReporter.ReportReason.PLAY, lastInfo, remainDurationOfOldContent, lastPosition, audioTrack),
            // new content is played from its start up to the current position
            appWatchBuilder.createAppWatch(PlaybackReporter.Action.PLAY, mode, reason, playbackInfo, position, 0, audioTrack)
        )
    }

    /**
     * Returns the watched part up to seekFrom under the current action, then a SEEK record for the
     * jump itself.
     */
    private fun createAppWatchListFromSeekEvent(
        seekEvent: ReporterPlaybackEvent.Seek,
        mode: PlaybackReporter.Mode?,
        lastInfo: ReporterPlaybackInfo,
        lastPosition: Long,
        timeSinceLastPositionReport: Long,
        audioTrack: String?,
        action: PlaybackReporter.Action
    ): List<AppWatch> {
        val lastEvent = getLastEvent()
        // Example: start position 10000 and seekFrom 40000 give 30000 of watching; after a Pause
        // the elapsed interval is used instead.
        val duration = if (lastEvent !is ReporterPlaybackEvent.Pause) {
            seekEvent.seekFrom - lastPosition
        } else {
            // paused before the seek, use recorded interval
            timeSinceLastPositionReport
        }

        val reason = PlaybackReporter.ReportReason.SEEK

        // Duration for current content
        val appWatch = appWatchBuilder.createAppWatch(
            action = action,
            mode = mode,
            reason = reason,
            playbackInfo = lastInfo,
            duration = duration,
            position = lastPosition,
            audioTrack = audioTrack
        )

        // seek action from seekFrom to seekTo
        val correctedMode = if (mode == PlaybackReporter.Mode.LIVE) PlaybackReporter.Mode.TIMESHIFT else mode
        // Example: seekFrom 40000 and seekTo 20000 give -20000, so a backward seek yields a
        // negative duration.
        val seekDuration = seekEvent.seekTo - seekEvent.seekFrom
        return listOf(
            appWatch,
            appWatchBuilder.createAppWatch(
                action = PlaybackReporter.Action.SEEK,
                mode = correctedMode,
                reason = reason,
                playbackInfo = lastInfo,
                duration = seekDuration,
                position = seekEvent.seekFrom,
                audioTrack = audioTrack
            )
        )
    }

    /**
     * True only when both infos are LIVE on the same channel and the event id has changed, which
     * marks a programme boundary rather than a zap.
     */
    private fun isAfterLiveAutomaticContentChange(newPlaybackInfo: ReporterPlaybackInfo.Broadcast, lastPlaybackInfo: ReporterPlaybackInfo.Broadcast): Boolean {
        val bothLive = newPlaybackInfo.collectorMode == PlaybackReporter.Mode.LIVE && lastPlaybackInfo.collectorMode == PlaybackReporter.Mode.LIVE
        val channelIdsAreSame = newPlaybackInfo.channelId == lastPlaybackInfo.channelId
        val eventIdsAreDifferent = newPlaybackInfo.eventId != lastPlaybackInfo.eventId

        return bothLive && channelIdsAreSame && eventIdsAreDifferent
    }

    private fun saveEventData(playbackEvent: ReporterPlaybackEvent) {
        // Events without a language leave the stored track as it is.
        getAudioTrack(playbackEvent)?.let { audioTrack = it }

        // A StopBeforeStart keeps the earlier start position so that getDuration can subtract it
        // from the stop's own lastPosition.
        if (playbackEvent !is ReporterPlaybackEvent.StopBeforeStart) {
            playbackEvent.currentPosition?.let { lastPosition = it }
        }

        previousEvents.add(playbackEvent)
    }

    /**
     * Resets everything except audioTrack, so the next event is handled as the first one of a new
     * session.
     */
    private fun clear() {
        lastPlaybackInfo = null
        lastAction = null
        previousEvents.clear()
        lastPosition = 0
    }

    private fun getAudioTrack(playbackEvent: ReporterPlaybackEvent): String? =
        when (playbackEvent) {
            is ReporterPlaybackEvent.Start -> playbackEvent.currentLanguage
            is ReporterPlaybackEvent.AudioLanguageSwitch -> playbackEvent.currentLanguage
            else -> null
        }
}
