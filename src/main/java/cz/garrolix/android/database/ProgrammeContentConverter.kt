package cz.garrolix.android.database

import androidx.room.TypeConverter
import cz.garrolix.android.entities.adapter.room.GenresRoomConverter
import cz.garrolix.android.entities.playbase.IpGenre

/**
 * A program's content classification (its genres), in the form of GenresRoomConverter.
 */
class ProgrammeContentConverter {
    @TypeConverter
    fun fromGenres(genres: List<IpGenre>?): String = GenresRoomConverter.fromDateTime(genres)

    @TypeConverter
    fun toGenres(string: String?): List<IpGenre> = GenresRoomConverter.toGenres(string)
}
