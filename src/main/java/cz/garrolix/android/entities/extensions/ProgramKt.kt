@file:JvmName("ProgramKt")

package cz.garrolix.android.entities.extensions

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime

/**
 * True while the program is on air at now: the start is inclusive and the end exclusive, so a
 * program from 20:00 to 21:00 is live at 20:00 but no longer at 21:00.
 */
fun Program.isLive(now: DateTime): Boolean = !startTime.isAfter(now) && endTime.isAfter(now)

/**
 * Same check at the server-synchronized time.
 */
fun Program.isLive(timeInfo: TimeInfo): Boolean = isLive(timeInfo.now)
