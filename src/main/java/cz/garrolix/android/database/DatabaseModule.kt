/*
 * Hilt module that creates one AppDatabase for the whole application through
 * AppDatabase.createAppDatabase and hands out its four DAOs. Only the database is scoped. Each DAO
 * provider is unscoped and asks that same database again on every injection, so all DAOs work on
 * one shared database.
 */
package cz.garrolix.android.database

import android.content.Context
import cz.garrolix.android.database.dao.ChannelIdDao
import cz.garrolix.android.database.dao.EpgRangeDao
import cz.garrolix.android.database.dao.ProgramDao
import cz.garrolix.android.database.dao.TranslationCacheDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * One database for the app; the DAOs come from it.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    /**
     * Singleton scope means this runs once, with the application context, and every DAO below gets
     * this instance.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase = AppDatabase.createAppDatabase(context)

    @Provides
    fun provideChannelIdDao(appDatabase: AppDatabase): ChannelIdDao = appDatabase.channelIdDao()

    @Provides
    fun provideEpgRangeDao(appDatabase: AppDatabase): EpgRangeDao = appDatabase.epgRangeDao()

    @Provides
    fun provideProgramDao(appDatabase: AppDatabase): ProgramDao = appDatabase.programDao()

    @Provides
    fun provideTranslationCacheDao(appDatabase: AppDatabase): TranslationCacheDao = appDatabase.translationCacheDao()
}
