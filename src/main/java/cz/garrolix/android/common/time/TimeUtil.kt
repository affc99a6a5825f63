package cz.garrolix.android.common.time

import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import timber.log.Timber

/**
 * Keeps track of the time difference between server and device time, that is needed
 * for synchronizing time.
 *
 * @see [TimeInfo]
 */
@Singleton
class TimeUtil @Inject constructor() {

    /**
     * This starts false and is only ever set to true.
     */
    private val _isSynchronized: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isSynchronized: StateFlow<Boolean> = _isSynchronized.asStateFlow()

    /**
     * Whether the time has already been synchronized
     * with the server time.
     */
    var isTimeSynchronized: Boolean = false
        private set

    /**
     * The time difference between server time and the device time in milliseconds.
     * Server time = System.currentTimeMillis + diff.
     *
     * Setup in [synchronizeTime] method.
     * Default is 0 so no correction is needed.
     *
     * @see [synchronizeTime]
     */
    var timeDiffMs = 0L
        private set

    /**
     * The same as [timeDiffMs] but returns null when [synchronizeTime] was
     * not called before.
     */
    var timeDiffMsNullable: Long? = null
        private set

    /**
     * time zone of the server
     */
    var timeZone: DateTimeZone = DateTimeZone.UTC
        private set

    /**
     * first day on the left side of EPG chart synchronized time
     */
    var epgLeftEdge : DateTime? = null
        private set

    /**
     * last day on the right side of EPG chart synchronized time
     */
    var epgRightEdge : DateTime? = null
        private set

    /**
     * Compares the server time with the device time, finds out the device time
     * difference from server time and changes the global default time zone
     * to match the server time zone.
     */

    fun synchronizeTime(time: DateTime, timeZone: DateTimeZone) {

        // reinterpret the server wall-clock time in the server time zone
        val dateTime = time.toLocalDateTime().toDateTime(timeZone)

        // switch the default time zone to the server one before reading the device time
        TimeZone.setDefault(timeZone.toTimeZone())
        // Both the java.util and Joda process-wide default zones switch to the server zone, so
        // every later zone-less DateTime renders in it.
        DateTimeZone.setDefault(timeZone)

        // This is read after the default zone is switched, so deviceTime and the EPG edges use the
        // server zone. Millis do not depend on the zone.
        val deviceTime = DateTime.now()

        this.timeZone = timeZone

        // Server wall time 12:00:05 read in the server zone against a device reading of 12:00:00
        // gives 5000. The sign is chosen so that server time = device millis + diff.
        timeDiffMs = dateTime.millis - deviceTime.millis
        timeDiffMsNullable = timeDiffMs

        updateEpgEdges(deviceTime)

        Timber.d("#TIME synchronize --> Local now $deviceTime Orig ST $time Mod ST $dateTime DIFF $timeDiffMs Server 'now' ${DateTime().plus(timeDiffMs)}")

        // The flags are raised last, so observers see the offset, zone and EPG edges already set.
        isTimeSynchronized = true
        _isSynchronized.value = true

    }

    private fun updateEpgEdges(now: DateTime) {
        now.withTimeAtStartOfDay().let {
            // The edges lie 7 days either side of today's midnight on the device clock. From Wed
            // 15:00 this gives the previous Wed 00:00 and the next Wed 00:00.
            epgLeftEdge = it.withTimeAtStartOfDay().minusDays(7)
            epgRightEdge = it.withTimeAtStartOfDay().plusDays(7)
        }

    }

}
