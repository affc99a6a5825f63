package cz.garrolix.android.database

import androidx.room.TypeConverter

/**
 * A list of texts (a program's origins) stored as one string, items joined by "|".
 */
class StartDateFullStringConverter {
    @TypeConverter
    fun fromStrings(strings: List<String>?): String? = strings?.joinToString(SEPARATOR)

    @TypeConverter
    fun toStrings(string: String?): List<String> =
        if (string.isNullOrEmpty()) emptyList() else string.split(SEPARATOR)

    companion object {
        private const val SEPARATOR = "|"
    }
}
