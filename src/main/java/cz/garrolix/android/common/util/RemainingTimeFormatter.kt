/*
 * Formats remaining seconds as "m:ss" above 60, otherwise as the plain count with an optional
 * injected suffix.
 */
package cz.garrolix.android.common.util

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

class RemainingTimeFormatter @Inject constructor(
    @Named("strSecondsShort") private val strSecondsShort: String
) {

    fun formatTimeLeft(seconds: Long, addUnitForSeconds: Boolean = true): String {
        // Strictly greater than 60, so 125 gives "2:05" while exactly 60 takes the else branch.
        return if (seconds > 60) {
            String.format("%d:%02d", TimeUnit.SECONDS.toMinutes(seconds), seconds % 60)
        } else {
            if (addUnitForSeconds) "$seconds$strSecondsShort" else seconds.toString()
        }
    }

}
