package cz.garrolix.android.common.extensions

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Converts date to the start of its hour
 */
fun DateTime.hourFloor(): DateTime {
    // The zone is kept and only sub-hour fields are removed, e.g. 10:37:12.450 becomes
    // 10:00:00.000.
    return this
        .minusMillis(this.millisOfSecond)
        .minusSeconds(this.secondOfMinute)
        .minusMinutes(this.minuteOfHour)
}

/**
 * Returns true if this date/time is equal or after given date/time.
 */
fun DateTime.isEqualOrAfter(dateTime: DateTime): Boolean =
    isEqual(dateTime) || isAfter(dateTime)

/**
 * Returns true if this date/time is equal or before given date/time.
 */
fun DateTime.isEqualOrBefore(dateTime: DateTime): Boolean =
    isEqual(dateTime) || isBefore(dateTime)

/**
 * Returns true if this date/time is equal or after start date/time and equal or before end date/time
 */
fun DateTime.isIn(start: DateTime, end: DateTime): Boolean =
    this.isEqualOrAfter(start) && this.isEqualOrBefore(end)

/**
 * Returns true if this date/time falls on the same day as [now]
 */
fun DateTime.isToday(now: DateTime): Boolean =
    isEqualOrAfter(now.withTimeAtStartOfDay())
        && isBefore(now.withTimeAtStartOfDay().plusDays(1))

/**
 * Constructs a string of days, hours and minutes from a [Duration].
 * The format is like [this] for example: 5 h 51 min
 *
 * @param stringProvider the string provider
 * @param includeDays true if the result should have a day part, false otherwise
 * @return the string
 */
fun Duration.printDaysHoursAndMinutes(
    stringProvider: StringProvider,
    includeDays: Boolean = true
): String {
    val standardSeconds = this.standardSeconds
    val dayPart =  if (includeDays) standardSeconds / 86400 else 0L
    val hourPart = if (!includeDays) {
        standardSeconds / 3600 // whole hours
    } else {
        (standardSeconds % 86400) / 3600 // hours without dayPart
    }
    // Example: 90061 seconds gives 1 d 1 h 1 min with days, or 25 h 1 min without days. Leftover
    // seconds are dropped.
    val minutePart = (standardSeconds % 86400 % 3600) / 60 // minutes without days and hours

    val stringBuilder = StringBuilder()

    // Zero parts are skipped, so exactly 2 hours prints only the hour part. Anything under a
    // minute returns an empty string.
    if (dayPart > 0) {
        stringBuilder
            .append(
                stringProvider.translate(
                    Translation.DAY_SHORTCUT,
                    dayPart.toInt()
                )
            )
            .append(" ")
    }

    if (hourPart > 0) {
        stringBuilder
            .append(
                stringProvider.translate(
                    Translation.HOUR_SHORTCUT,
                    hourPart.toInt()
                )
            )
            .append(" ")
    }

    if (minutePart > 0) {
        stringBuilder
            .append(
                stringProvider.translate(
                    Translation.MINUTE_SHORTCUT,
                    minutePart.toInt()
                )
            )
    }

    // trim is necessary because a space follows the day or hour part when no later part exists
    return stringBuilder.toString()
        .takeIf { it.isNotEmpty() }
        ?.trim() ?: ""
}

/**
 * Constructs a string from a [Duration]. Depending on [printSeconds] the format can vary.
 * The format is like [this]: xx.HH:mm:ss.
 *
 * @param printSeconds true to print seconds in the result, false otherwise
 * @return the string
 */
fun Duration.print(printSeconds: Boolean = false): String {
    // printZeroAlways and two-digit padding affect only the fields appended after them. So 2 h 5
    // min gives 02:05, or 02:05:09 with seconds. A zero day part is left out together with its
    // suffix.
    val formatter = PeriodFormatterBuilder()
        .appendDays()
        .appendSuffix(".")
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendHours()
        .appendSuffix(":")
        .appendMinutes()
        .let { if (printSeconds) it.appendSuffix(":").appendSeconds() else it }
        .toFormatter()

    // Duration.toPeriod fills only hours and smaller fields, so 26 h 5 min prints as 26:05.
    return formatter.print(this.toPeriod())
}

/**
 * Returns this date/time in seconds as Long
 */
fun DateTime.getSeconds(): Long =
    this.millis/1000

/**
 * Returns milliseconds to seconds rounded (eg. 1500 milliseconds is 2 seconds, 1400 milliseconds is 1 second)
 */
fun Duration.toSecondsRounded() = (this.millis + 500) / 1000
