/*
 * Defines the Room database holding programs, channel cache descriptors, EPG ranges and
 * translation cache items, and builds it under the name app-database. Room applies the listed type
 * converters to entity fields for every DAO and generates each abstract DAO getter. Callers obtain
 * the database through createAppDatabase and reach its tables only through those DAOs.
 */
package cz.garrolix.android.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cz.garrolix.android.database.dao.ChannelIdDao
import cz.garrolix.android.database.dao.EpgRangeDao
import cz.garrolix.android.database.dao.ProgramDao
import cz.garrolix.android.database.dao.TranslationCacheDao
import cz.garrolix.android.entities.epg.ChannelId as ChannelCacheDescriptor
import cz.garrolix.android.entities.epg.EpgRange
import cz.garrolix.android.entities.personigo.TranslationCacheItem as TranslationCache
import cz.garrolix.android.entities.playbase.IpProgram as Program

/**
 * exportSchema false writes no schema file, so the version number must be raised by hand whenever
 * an entity changes.
 */
@Database(
    entities = [Program::class, ChannelCacheDescriptor::class, EpgRange::class, TranslationCache::class],
    version = 3,
    exportSchema = false
)
@TypeConverters(
    StartDateConverter::class,
    StartDateFullStringConverter::class,
    EndDateConverter::class,
    EndDateFullStringConverter::class,
    ProgrammeContentConverter::class,
    ProgrammeExtendedEventConverter::class
)
abstract class AppDatabase: RoomDatabase() {

    abstract fun channelIdDao(): ChannelIdDao

    abstract fun epgRangeDao(): EpgRangeDao

    abstract fun programDao(): ProgramDao

    abstract fun translationCacheDao(): TranslationCacheDao

    companion object {
        @JvmStatic
        fun createAppDatabase(context: Context): AppDatabase {
            // The application context keeps the database from holding an activity; any version
            // mismatch drops and recreates all tables, losing cached data.
            return Room
                    .databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            "app-database")
                    .fallbackToDestructiveMigration() // TODO - add real migrations
                    .build()
        }
    }

}
