/*
 * Converts Joda DateTime values to and from JSON strings, with Dummy.DATETIME standing for JSON
 * null in both directions.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import cz.garrolix.android.common.time.DateTimeParser

import java.text.ParseException

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

internal class DateTimeJsonAdapter {
    private val dateTimeParser = DateTimeParser()
    private val defaultDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * The sentinel is written as null, so reading it back returns the sentinel again.
     */
    @ToJson
    fun toJson(value: DateTime): String? {
        return if (value.isEqual(Dummy.DATETIME)) { null } else defaultDateFormat.print(value)
    }

    /**
     * Any text the parser rejects raises ParseException at offset 0.
     */
    @FromJson
    fun fromJson(value: String?): DateTime? {
        return if (value == null) { Dummy.DATETIME } else {
            dateTimeParser.parse(value) ?: throw ParseException("Invalid date format", 0)
        }
    }
}
