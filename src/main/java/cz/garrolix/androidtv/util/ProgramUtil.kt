/*
 * Gives the labels of an EPG day choice: a relative name within one day of now, otherwise a
 * weekday name, both translated through the StringProvider, and a bare day-and-month date.
 */
package cz.garrolix.androidtv.util

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Days

object ProgramUtil {

    /**
     * No leading zeros, so 5 March gives "5.3.".
     */
    private const val DATE_PATTERN = "d.M."

    /**
     * "Yesterday", "Today" or "Tomorrow" for days next to [now], otherwise the weekday name
     * (its short form with [shortDayNames]).
     */
    @JvmStatic
    fun getEpgSelectDayText(stringProvider: StringProvider, now: DateTime, day: DateTime, shortDayNames: Boolean): String {
        // Both ends are cut to midnight in now's zone, so calendar days are counted rather than
        // 24-hour spans: now Wednesday 23:00 and day Thursday 00:30 give 1, Tomorrow.
        val daysFromToday = Days.daysBetween(now.withTimeAtStartOfDay(), day.withZone(now.zone).withTimeAtStartOfDay()).days
        // Two or more days away, e.g. Saturday seen on a Wednesday (3), the weekday name is used
        // instead.
        val translation = when (daysFromToday) {
            -1 -> Translation.YESTERDAY
            0 -> Translation.TODAY
            1 -> Translation.TOMORROW
            else -> getDayOfWeekTranslation(day.dayOfWeek, shortDayNames)
        }
        return stringProvider.translate(translation)
    }

    /**
     * The date of [day], e.g. "24.12.".
     */
    @JvmStatic
    fun getEpgSelectDateText(stringProvider: StringProvider, day: DateTime): String = day.toString(DATE_PATTERN)

    /**
     * Joda weekdays run from 1 (Monday) to 7, so the else branch takes only Sunday.
     */
    private fun getDayOfWeekTranslation(dayOfWeek: Int, short: Boolean): Translation = when (dayOfWeek) {
        DateTimeConstants.MONDAY -> if (short) Translation.MONDAY_SHORTCUT else Translation.MONDAY
        DateTimeConstants.TUESDAY -> if (short) Translation.TUESDAY_SHORTCUT else Translation.TUESDAY
        DateTimeConstants.WEDNESDAY -> if (short) Translation.WEDNESDAY_SHORTCUT else Translation.WEDNESDAY
        DateTimeConstants.THURSDAY -> if (short) Translation.THURSDAY_SHORTCUT else Translation.THURSDAY
        DateTimeConstants.FRIDAY -> if (short) Translation.FRIDAY_SHORTCUT else Translation.FRIDAY
        DateTimeConstants.SATURDAY -> if (short) Translation.SATURDAY_SHORTCUT else Translation.SATURDAY
        else -> if (short) Translation.SUNDAY_SHORTCUT else Translation.SUNDAY
    }
}
