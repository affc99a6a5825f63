/*
 * Builds EPG calendar pages as fixed grids of 42 days. Each day is marked as today, as selected,
 * and as available when it falls between the EPG edges. buildCalendarMonth first pads back to the
 * start of the week and then fills forward, creating every cell through createEpgCalendarDay.
 */
@file:JvmName("EpgCalendarDayKt")

package cz.garrolix.android.entities.epg

import cz.garrolix.android.common.extensions.isIn
import cz.garrolix.android.common.extensions.isToday
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.adapter.moshi.Dummy
import org.joda.time.DateTime

fun createEpgCalendarDay(pageIndex: Int, day: DateTime, epgEdgeInfo: EpgEdgeInfo, timeInfo: TimeInfo, selectedDay: DateTime): EpgCalendarDay {
    // isSelected relies on DateTime equality, which compares the instant as well as the
    // chronology.
    return EpgCalendarDay(pageIndex, day, isToday = day.isToday(timeInfo.now),
            isAvailable = isDayAvailable(day, epgEdgeInfo), isSelected = day == selectedDay)
}

/**
 * Calendar will display six weeks, seven days each.
 */
fun buildCalendarMonth(pageIndex: Int, firstDayOfMonth: DateTime,
                       epgEdgeInfo: EpgEdgeInfo, timeInfo: TimeInfo, selectedDay: DateTime = Dummy.DATETIME): List<EpgCalendarDay> {
    val days = mutableListOf<EpgCalendarDay>()

    // Fill days of the week up to and including the first day of the month
    for(day in firstDayOfMonth.dayOfWeek - 1 downTo 0) {
        val epgCalendarDay = createEpgCalendarDay(pageIndex, firstDayOfMonth.minusDays(day), epgEdgeInfo, timeInfo, selectedDay)
        days.add(epgCalendarDay)
    }

    // Add remaining days
    var lastDay = firstDayOfMonth
    // 42 is six weeks of seven days. lastDay starts on the first of the month, which was already
    // added, so the loop begins with the next day.
    while (days.size < 42) {
        lastDay = lastDay.plusDays(1)
        val epgCalendarDay = createEpgCalendarDay(pageIndex, lastDay, epgEdgeInfo, timeInfo, selectedDay)
        days.add(epgCalendarDay)
    }

    return days
}

fun isDayAvailable(day: DateTime, epgEdgeInfo: EpgEdgeInfo) = day.isIn(epgEdgeInfo.leftEdge, epgEdgeInfo.rightEdge)
