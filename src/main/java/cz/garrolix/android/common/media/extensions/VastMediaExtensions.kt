/*
 * Holds helpers that decide whether a seek in timeshift or recorded playback must stop at an ad
 * block. For those playbacks, the VAST manager is asked for the last ad block between the current
 * and target positions. The block's start is returned as an offset from the timeshift start, or
 * null when the seek may proceed unchanged. A second helper reads a broadcast's positive beginning
 * offset.
 */
package cz.garrolix.android.common.media.extensions

import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PvrPlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.vast.VastFreeSeek
import cz.garrolix.android.vast.VastManager

/**
 * The positions are milliseconds relative to timeShift.startTime, and so is the result. Example:
 * with a start of 10:00:00, current 60000, seek 600000 and a qualifying block starting at
 * 10:05:00, the result is 300000.
 */
fun getLastAdBlockPosition(currentPlayback: Playback?, vastManager: VastManager, currentPositionMs: Long, seekToMs: Long,
                           onlyUnskippable: Boolean, seekPlayback: Playback? = null, vastFreeSeek: VastFreeSeek? = null): Long? {
    if (vastFreeSeek != null && vastFreeSeek.isActive) {
        // free seek is active in VAST VOD
        return null
    }

    if (currentPlayback is PvrPlayback && vastFreeSeek == null) {
        // PVR playback without VAST free seek
        return null
    }

    // PVR playback therefore continues only when both a VAST free seek object exists and free seek
    // seconds are positive.
    if (currentPlayback is PvrPlayback && (currentPlayback.timeShift.freeSeekSeconds == null || currentPlayback.timeShift.freeSeekSeconds == 0)) {
        // PVR playback without free seek seconds
        return null
    }

    // Only timeshift and PVR playbacks get past this point; any other playback, or null, returns
    // null.
    val program = when (currentPlayback) {
        is TsPlayback -> currentPlayback.playable.program
        is PvrPlayback -> currentPlayback.playable.program
        else -> return null
    }

    val startTime = when (currentPlayback) {
        is TsPlayback -> currentPlayback.timeShift.startTime
        is PvrPlayback -> currentPlayback.timeShift.startTime
        else -> return null
    }

    if (seekPlayback is TsPlayback && program?.eventId != seekPlayback.playable.program.eventId) {
        // seek is in other program of the loaded timeshift
        return null
    }

    // Both bounds become absolute times by adding the player positions to the timeshift start,
    // matching the times the ad blocks use.
    val fromTime = startTime.plusMillis(currentPositionMs.toInt())
    val toTime = startTime.plusMillis(seekToMs.toInt())

    val adBlock = vastManager.getLastAdBlock(fromTime, toTime, onlyUnskippable)
    val skipTime = adBlock?.startTime ?: return null

    // skippable blocks without an ad tag are ignored unless only unskippable blocks were requested
    if (adBlock != null && (onlyUnskippable || !adBlock.isSkippable || adBlock.vastAdTagUri != null)) {
        // Converts the block start back into a position relative to the timeshift start.
        return skipTime.millis - startTime.millis
    }
    return null
}

/**
 * Returns null for a non-broadcast playback, a missing offset, or an offset of zero or less after
 * the Int conversion.
 */
fun getActualStartTimeOffset(playback: Playback?) = (playback as? BroadcastPlayback)?.beginningOffsetMs?.toInt()?.takeIf { it > 0 }
