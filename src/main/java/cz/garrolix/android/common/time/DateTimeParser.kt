package cz.garrolix.android.common.time

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import javax.inject.Inject

/**
 * Parses the date-times the servers send: "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" (REST API)
 * and ISO 8601 (VAST, e.g. "2024-05-01T20:15:00Z").
 */
class DateTimeParser @Inject constructor() {

    private val formatters: List<DateTimeFormatter> = listOf(
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"),
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"),
        ISODateTimeFormat.dateTimeParser().withOffsetParsed(),
    )

    /**
     * The date-time of [value], or null when no known format matches it.
     */
    fun parse(value: String): DateTime? {
        for (formatter in formatters) {
            try {
                return formatter.parseDateTime(value.trim())
            } catch (e: IllegalArgumentException) {
                // try the next format
            }
        }
        return null
    }
}
