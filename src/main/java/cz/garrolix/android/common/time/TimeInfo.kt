package cz.garrolix.android.common.time

import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration

/**
 * API for getting the time information.
 */
// synchronized with server response date time
@Reusable
class TimeInfo @Inject constructor(
    private val timeUtil: TimeUtil
) {
    /**
     * Returns server synchronized time.
     * @see [isSynchronized]
     */
    fun getNow(): DateTime = System.currentTimeMillis().let {
        // Before synchronization timeDiffMs is 0, so this equals device time.
        DateTime(it + timeUtil.timeDiffMs)
    }

    /**
     * Same as [getNow].
     */
    val now: DateTime
        @JvmName("nowValue") get() = getNow()

    /**
     * Returns time zone of the server
     */
    fun getTimeZone(): DateTimeZone {
        return timeUtil.timeZone
    }

    /**
     *  True if server time synchronized
     */
    fun isSynchronized(): StateFlow<Boolean> {
        return timeUtil.isSynchronized
    }

    fun getTimeData(): TimeData {
        // A null offset means synchronizeTime has not run, so SystemOnly is returned.
        return timeUtil.timeDiffMsNullable?.let {
            TimeData.ServerSyncInfo(it, DateTime())
        } ?: TimeData.SystemOnly(DateTime())
    }

    fun getDeviceTime(): DateTime = DateTime()

    fun getTimeDiffMs(): Long? = timeUtil.timeDiffMsNullable


    /**
     * The result is negative once endTime has already passed in server time.
     */
    fun getRemainingTime(endTime: DateTime): Duration = Duration(getNow(), endTime)
}
