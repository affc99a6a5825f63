package cz.garrolix.android.database

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Dates (program start and end, range bounds) are stored as epoch milliseconds, so the queries
 * compare them as numbers.
 */
class StartDateConverter {
    @TypeConverter
    fun fromDateTime(dateTime: DateTime?): Long? = dateTime?.millis

    @TypeConverter
    fun toDateTime(millis: Long?): DateTime? = millis?.let { DateTime(it) }
}
