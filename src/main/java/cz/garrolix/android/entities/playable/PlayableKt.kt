/*
 * Decides whether a timeshift program can be played at a given time, and maps a playable to the
 * detail context it was opened from. The checks run in a fixed order, and the first one that fails
 * returns false.
 */
@file:JvmName("PlayableKt")

package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

import org.joda.time.DateTime

// Series content is always playable; otherwise the channel must be accessible and the program already started and still available.
internal fun isTsPlayable(program: Program?, channel: Channel, currentTime: DateTime): Boolean {
    if (program == null) return false
    if (program.isContentSeries) return true
    if (channel.locked in setOf(Channel.Locked.NO_ACCESS, Channel.Locked.NETWORK_NOT_ALLOWED)) return false
    if (!program.hasId) return false
    // A program with no start time, or one starting at or after currentTime, is not yet playable.
    if (!program.hasStartTime() || !program.startTime.isBefore(currentTime)) return false
    // A null availableTo means no end limit; e.g. availableTo 10:20 with currentTime 10:30 returns
    // false.
    program.availableTo?.let {
        if (!it.isAfter(currentTime)) return false
    }
    if (program.availability in setOf(Program.Availability.NONE, Program.Availability.ORDER)) return false
    return true
}

/**
 * PvrPlayable must be checked before BroadcastPlayable because it extends it; TsPlayable falls
 * into the EPG branch.
 */
fun Playable.determineDetailContext(): DetailContext? = when (this) {
    is PvrPlayable -> DetailContext.BROADCAST_FROM_PVR
    is BroadcastPlayable -> DetailContext.BROADCAST_FROM_EPG
    is VodPlayable -> DetailContext.VOD_FROM_CATEGORY
    is AdPlayable -> null
}
