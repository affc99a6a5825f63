package cz.garrolix.android.database

import androidx.room.TypeConverter
import cz.garrolix.android.entities.playbase.Program

/**
 * A program's availability stored by its constant name; an unknown name reads as NONE.
 */
class EndDateFullStringConverter {
    @TypeConverter
    fun fromAvailability(availability: Program.Availability?): String? = availability?.name

    @TypeConverter
    fun toAvailability(name: String?): Program.Availability =
        Program.Availability.values().firstOrNull { it.name == name } ?: Program.Availability.NONE
}
