package cz.garrolix.android.entities.personigo

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Entity for storing the cached translations from the system's locale text representation to localized one.
 *
 * @param id The id of the text representation, e.g. `phase.no.internet`.
 * @param languageCode ISO 639-1 language code in which the text representation is localized, e.g. `cs`
 * @param value The value of the localized text representation, e.g. "Žádný internet"
 */
@Entity(tableName = "translation_cache", primaryKeys = ["id", "language_code"])
data class TranslationCacheItem(
    val id: String,
    @ColumnInfo(name = "language_code") val languageCode: String,
    val value: String,
)
