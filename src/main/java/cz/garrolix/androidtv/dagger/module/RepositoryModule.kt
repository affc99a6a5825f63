/*
 * Maps interfaces used by other modules onto their concrete classes for the singleton component.
 * PreferenceUtil2 serves two preference wrappers, and each implementation class is built by Dagger
 * through its own injectable constructor.
 */
package cz.garrolix.androidtv.dagger.module

import cz.garrolix.android.common.media.queue.AdjacentProgramsProvider
import cz.garrolix.android.common.media.subtitles.SubtitleStyleable
import cz.garrolix.android.entities.playable.PlayableLiveDataProvider
import cz.garrolix.android.repository.app_config.AppConfigPreferencesWrapper
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.channel.ChannelRepositoryImpl
import cz.garrolix.android.repository.profile.ProfilePreferencesWrapper
import cz.garrolix.androidtv.epg.cache.Epg2Repository
import cz.garrolix.androidtv.epg.cache.Epg2RepositoryImpl
import cz.garrolix.androidtv.playback.AdjacentProgramsProviderImpl
import cz.garrolix.androidtv.playback.PlayableLiveDataProviderImpl
import cz.garrolix.androidtv.playback.subtitle.SubtitleStyleableImpl
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.repository.epg.EpgRepositoryImpl
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * These two bindings both resolve to PreferenceUtil2, so that class must implement both
     * AppConfigPreferencesWrapper and ProfilePreferencesWrapper. Whether consumers share one
     * instance depends on how PreferenceUtil2 itself is scoped.
     */
    @Binds
    abstract fun bindAppConfigPreferencesWrapper(preferenceUtil2: PreferenceUtil2): AppConfigPreferencesWrapper

    @Binds
    abstract fun bindProfilePreferencesWrapper(preferenceUtil2: PreferenceUtil2): ProfilePreferencesWrapper

    @Binds
    abstract fun bindEpgRepository(epgRepositoryImpl: EpgRepositoryImpl): EpgRepository

    @Binds
    abstract fun bindChannelRepository(channelRepositoryImpl: ChannelRepositoryImpl): ChannelRepository

    @Binds
    abstract fun bindEpg2Repository(epg2RepositoryImpl: Epg2RepositoryImpl): Epg2Repository

    @Binds
    abstract fun bindAdjacentProgramsProvider(adjacentProgramsProviderImpl: AdjacentProgramsProviderImpl): AdjacentProgramsProvider

    @Binds
    abstract fun bindPlayableLiveDataProvider(impl: PlayableLiveDataProviderImpl): PlayableLiveDataProvider

    @Binds
    abstract fun bindSubtitleStyleable(subtitleStyleableImpl: SubtitleStyleableImpl): SubtitleStyleable
}
