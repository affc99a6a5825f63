package cz.garrolix.android.common.epg

import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.translations.Translation
import org.joda.time.DateTime
import org.joda.time.Months

/**
 * Month names, January first (index = month of year - 1).
 */
val monthsTranslations: List<Translation> = listOf(
    Translation.JANUARY,
    Translation.FEBRUARY,
    Translation.MARCH,
    Translation.APRIL,
    Translation.MAY,
    Translation.JUNE,
    Translation.JULY,
    Translation.AUGUST,
    Translation.SEPTEMBER,
    Translation.OCTOBER,
    Translation.NOVEMBER,
    Translation.DECEMBER,
)

/**
 * The first day of the month the program guide starts in: page 0 of the EPG calendar.
 */
fun getCalendarFirstPageDate(epgEdgeInfo: EpgEdgeInfo): DateTime =
    epgEdgeInfo.leftEdge.withDayOfMonth(1).withTimeAtStartOfDay()

/**
 * The calendar page (month) of [dateTime], counted from the page of [firstPageMonth].
 */
fun getCalendarPageIndex(firstPageMonth: DateTime, dateTime: DateTime): Int =
    Months.monthsBetween(
        firstPageMonth.withDayOfMonth(1).withTimeAtStartOfDay(),
        dateTime.withDayOfMonth(1).withTimeAtStartOfDay()
    ).months

/**
 * One page per month that the program guide touches, from the left edge to the right edge.
 */
fun getCalendarTotalPageCount(epgEdgeInfo: EpgEdgeInfo): Int =
    getCalendarPageIndex(getCalendarFirstPageDate(epgEdgeInfo), epgEdgeInfo.rightEdge) + 1
