/*
 * Room type converter that stores a list of IpGenre as one string of "id:name" pairs joined by
 * "|", and parses that string back into the list.
 */
package cz.garrolix.android.entities.adapter.room

import androidx.room.TypeConverter

import cz.garrolix.android.entities.playbase.IpGenre

import kotlin.jvm.JvmStatic

class GenresRoomConverter {
    companion object {
        @JvmStatic
        @TypeConverter
        fun toGenres(string: String?): List<IpGenre> {
            val list = mutableListOf<IpGenre>()
            // A null column yields an empty list instead of null.
            if (string != null) {
                string.split("|")
                    .forEach {
                        val pair = it.split(":")
                        // Parts that do not split into exactly two pieces are dropped, including
                        // any name that contains ":" and the single empty part from "".
                        if (pair.size == 2) list.add(IpGenre(pair[0], pair[1]))
                    }
            }
            return list
        }

        @JvmStatic
        @TypeConverter
        fun fromDateTime(genres: List<IpGenre>?): String {
            // For example, genres (1, Drama) and (2, News) become "1:Drama|1:News" with the
            // trailing "|" removed, giving "1:Drama|2:News".
            return if (genres.isNullOrEmpty()) ""
            else {
                val genresString = StringBuilder()
                genres.forEach { (id, name) -> genresString.append("$id:$name|") }
                val string = genresString.toString()
                string.substring(0, string.length.dec())
            }
        }
    }
}
