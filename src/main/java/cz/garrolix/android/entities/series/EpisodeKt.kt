/*
 * Tells whether a broadcast episode that prefers recordings holds a disabled recording that has
 * already started.
 */
@file:JvmName("EpisodeKt")

package cz.garrolix.android.entities.series

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playable.PvrPlayable

fun Episode.isRecordedEpisodeDisabled(timeInfo: TimeInfo): Boolean {
    if (this !is Episode.Broadcast) return false
    val playable = playable as? PvrPlayable ?: return false
    // All four must hold; a start time equal to now counts as started, since isAfter is then
    // false.
    if (preferredPlayable == Episode.PreferredPlayable.PVR &&
        recordInfo != null &&
        recordInfo?.enabled == false &&
        playable.recordInfo.startTime.isAfter(timeInfo.now).not()
    ) {
        return true
    }

    return false
}
