/*
 * Creates EpgRepositoryImpl instances for Dagger from seven providers: time info, the channel
 * repository, the Api client, the EPG cache database calls, a base repository, preferences and the
 * range helper. The factory only stores providers, and get resolves all seven on each call in
 * constructor order. It then forwards them to newInstance, which performs the one constructor
 * call. Two inputs, EpgCacheDatabaseCalls and EpgRepositoryRangeUtil, are types that the other
 * factories in this package construct.
 */
package cz.garrolix.androidtv.repository.epg;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidapi.Api;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtype"
})
public final class EpgRepositoryImpl_Factory implements Factory<EpgRepositoryImpl> {
  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<ChannelRepository> channelsRepositoryProvider;

  private final Provider<Api> apiProvider;

  private final Provider<EpgCacheDatabaseCalls> databaseProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<PreferenceUtil2> preferencesProvider;

  private final Provider<EpgRepositoryRangeUtil> rangeUtilProvider;

  public EpgRepositoryImpl_Factory(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> channelsRepositoryProvider, Provider<Api> apiProvider,
      Provider<EpgCacheDatabaseCalls> databaseProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<EpgRepositoryRangeUtil> rangeUtilProvider) {
    this.timeInfoProvider = timeInfoProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.rangeUtilProvider = rangeUtilProvider;
  }

  @Override
  public EpgRepositoryImpl get() {
    // Each get triggers seven provider lookups and builds a new repository. A provider that fails
    // throws before the constructor runs, so no partly built object escapes.
    return newInstance(timeInfoProvider.get(), channelsRepositoryProvider.get(), apiProvider.get(), databaseProvider.get(), baseRepositoryProvider.get(), preferencesProvider.get(), rangeUtilProvider.get());
  }

  // Equivalent to calling the constructor; all lookups are deferred to get.
  public static EpgRepositoryImpl_Factory create(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelRepository> channelsRepositoryProvider, Provider<Api> apiProvider,
      Provider<EpgCacheDatabaseCalls> databaseProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<PreferenceUtil2> preferencesProvider,
      Provider<EpgRepositoryRangeUtil> rangeUtilProvider) {
    return new EpgRepositoryImpl_Factory(timeInfoProvider, channelsRepositoryProvider, apiProvider, databaseProvider, baseRepositoryProvider, preferencesProvider, rangeUtilProvider);
  }

  // Takes dependencies that are already resolved and passes them unchanged, in the same order, to
  // the EpgRepositoryImpl constructor.
  public static EpgRepositoryImpl newInstance(TimeInfo timeInfo,
      ChannelRepository channelsRepository, Api api, EpgCacheDatabaseCalls database,
      BaseRepository baseRepository, PreferenceUtil2 preferences,
      EpgRepositoryRangeUtil rangeUtil) {
    return new EpgRepositoryImpl(timeInfo, channelsRepository, api, database, baseRepository, preferences, rangeUtil);
  }
}
