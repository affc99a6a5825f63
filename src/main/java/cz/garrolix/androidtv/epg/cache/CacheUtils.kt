/*
 * Helpers for EPG cache keys, whole-hour spans and inclusive range overlap.
 */
package cz.garrolix.androidtv.epg.cache

import org.joda.time.Duration

private fun getHourCacheKey(hour: Int) = hour / 100f

/**
 * Adds the day to the hour divided by 100, so day 3 and hour 14 give 3.14.
 */
fun getFullEventCacheKey(day: Int, startHour: Int) =
    day + getHourCacheKey(startHour)

fun getDurationInHours(first: Long, second: Long) : Int {
    return Duration(first, second).standardHours.toInt()
}

/**
 * Both ends count, so 1..3 and 3..5 overlap.
 */
fun IntRange.isIntervalOverlap(range: IntRange) =
    this.first <= range.last && range.first <= this.last
