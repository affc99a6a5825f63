package cz.garrolix.android.database

import androidx.room.TypeConverter
import org.joda.time.Duration

/**
 * A program's length (its end counted from the start), stored in milliseconds.
 */
class EndDateConverter {
    @TypeConverter
    fun fromDuration(duration: Duration?): Long? = duration?.millis

    @TypeConverter
    fun toDuration(millis: Long?): Duration? = millis?.let { Duration.millis(it) }
}
