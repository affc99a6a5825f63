/*
 * Room DAO for the translation_cache table, scoped by language_code. It counts, reads and deletes
 * one language's rows and inserts with replace on conflict. The Single methods defer their
 * blocking queries until subscription.
 */
package cz.garrolix.android.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.garrolix.android.entities.personigo.TranslationCacheItem
import io.reactivex.Single

/**
 * The translations last fetched, per language.
 */
@Dao
interface TranslationCacheDao {

    /**
     * Gives 0, not null, for a language with no cached rows.
     */
    @Query("SELECT COUNT(*) FROM translation_cache WHERE language_code = :languageCode")
    fun getLanguageTranslationsCountSync(languageCode: String): Int

    fun getLanguageTranslationsCount(languageCode: String): Single<Int> =
        Single.fromCallable { getLanguageTranslationsCountSync(languageCode) }

    @Query("SELECT * FROM translation_cache WHERE language_code = :languageCode")
    fun getAllSync(languageCode: String): List<TranslationCacheItem>

    fun getAll(languageCode: String): Single<List<TranslationCacheItem>> =
        Single.fromCallable { getAllSync(languageCode) }

    @Query("DELETE FROM translation_cache WHERE language_code = :languageCode")
    fun clearLanguageTranslations(languageCode: String)

    /**
     * A row that clashes with an existing key replaces it, and rows missing from the list stay, so
     * refreshing a whole language needs clearLanguageTranslations first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<TranslationCacheItem>)
}
