/*
 * Builds ChannelEpgRepository instances for Dagger from eight providers, one per constructor
 * argument. The providers are stored once when the factory is built. Each call to get() then pulls
 * one value from every provider, in a fixed order, and hands them to newInstance, which calls the
 * repository constructor. Whether those values are fresh or shared is decided by the bindings
 * behind each provider, not by this class.
 */
package cz.garrolix.androidtv.channel.epg;

import cz.garrolix.android.common.time.EpgEdgeInfo;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.entities.playable.PlayableConverter;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.androidapi.Api;
import cz.garrolix.androidtv.repository.epg.EpgCacheDatabaseCalls;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelEpgRepository_Factory implements Factory<ChannelEpgRepository> {
  /**
   * Providers are held instead of values, so no dependency is resolved until get() runs, and each
   * call to get() asks every provider again.
   */
  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<EpgCacheDatabaseCalls> databaseProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<EpgEdgeInfo> epgEdgeInfoProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<PlayableConverter> playableConverterProvider;

  public ChannelEpgRepository_Factory(Provider<EpgRepository> epgRepositoryProvider,
      Provider<EpgCacheDatabaseCalls> databaseProvider, Provider<TimeInfo> timeInfoProvider,
      Provider<EpgEdgeInfo> epgEdgeInfoProvider, Provider<BaseRepository> baseRepositoryProvider,
      Provider<Api> apiProvider, Provider<PlayableFactory> playableFactoryProvider,
      Provider<PlayableConverter> playableConverterProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.epgEdgeInfoProvider = epgEdgeInfoProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.apiProvider = apiProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.playableConverterProvider = playableConverterProvider;
  }

  @Override
  public ChannelEpgRepository get() {
    // Providers are queried left to right, once per call. If one throws, the repository is never
    // constructed and later providers are not asked. The argument order must match the newInstance
    // parameter list.
    return newInstance(epgRepositoryProvider.get(), databaseProvider.get(), timeInfoProvider.get(), epgEdgeInfoProvider.get(), baseRepositoryProvider.get(), apiProvider.get(), playableFactoryProvider.get(), playableConverterProvider.get());
  }

  /**
   * Static route to the same constructor. It lets wiring code obtain a factory from a method call
   * rather than with new.
   */
  public static ChannelEpgRepository_Factory create(Provider<EpgRepository> epgRepositoryProvider,
      Provider<EpgCacheDatabaseCalls> databaseProvider, Provider<TimeInfo> timeInfoProvider,
      Provider<EpgEdgeInfo> epgEdgeInfoProvider, Provider<BaseRepository> baseRepositoryProvider,
      Provider<Api> apiProvider, Provider<PlayableFactory> playableFactoryProvider,
      Provider<PlayableConverter> playableConverterProvider) {
    return new ChannelEpgRepository_Factory(epgRepositoryProvider, databaseProvider, timeInfoProvider, epgEdgeInfoProvider, baseRepositoryProvider, apiProvider, playableFactoryProvider, playableConverterProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds all eight dependencies can build
   * a repository directly. get() also goes through here, so the constructor call lives in one
   * place.
   */
  public static ChannelEpgRepository newInstance(EpgRepository epgRepository,
      EpgCacheDatabaseCalls database, TimeInfo timeInfo, EpgEdgeInfo epgEdgeInfo,
      BaseRepository baseRepository, Api api, PlayableFactory playableFactory,
      PlayableConverter playableConverter) {
    return new ChannelEpgRepository(epgRepository, database, timeInfo, epgEdgeInfo, baseRepository, api, playableFactory, playableConverter);
  }
}
