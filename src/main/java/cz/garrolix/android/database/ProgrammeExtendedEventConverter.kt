package cz.garrolix.android.database

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import cz.garrolix.android.entities.people.People

/**
 * A program's extended event data (its people) stored as the JSON of People.
 */
class ProgrammeExtendedEventConverter {
    private val adapter = Moshi.Builder().build().adapter(People::class.java)

    @TypeConverter
    fun fromPeople(people: People?): String? = people?.let { adapter.toJson(it) }

    @TypeConverter
    fun toPeople(json: String?): People =
        json?.let { runCatching { adapter.fromJson(it) }.getOrNull() } ?: People()
}
