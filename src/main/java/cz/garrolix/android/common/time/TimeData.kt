/*
 * Holds a captured system time, alone or paired with a known server-minus-device offset in
 * milliseconds.
 */
package cz.garrolix.android.common.time

import org.joda.time.DateTime

sealed class TimeData(val systemTime: DateTime) {
    class SystemOnly(systemTime: DateTime) : TimeData(systemTime)
    class ServerSyncInfo(
        val timeDiffMs: Long,
        systemTime: DateTime
    ) : TimeData(systemTime)
}
