/*
 * Supplies ContentRepository instances to Dagger. Seven providers are stored at construction, and
 * each get() resolves them and passes the results to the repository constructor through
 * newInstance. Every dependency but one is resolved eagerly on each call. The Capabilities
 * provider is handed over unresolved, so the repository itself decides when capabilities are read.
 * The stream quality comes boxed from its provider and is unboxed to an int.
 */
package cz.garrolix.android.repository;

import cz.garrolix.android.api_content.ApiContent;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.repository.content.LegacyPlayableContentMapper;
import cz.garrolix.android.repository.service.InvalidationService;
import cz.garrolix.androidapi.model.Capabilities;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ApiContent> apiContentProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<LegacyPlayableContentMapper> legacyPlayableContentMapperProvider;

  /**
   * Kept as a Provider and passed on as one instead of being resolved in get(), so the repository
   * can call get() on it at times of its own choosing.
   */
  private final Provider<Capabilities> capabilitiesProvider;

  /**
   * Holds a boxed Integer that is unboxed when it is passed to newInstance's int parameter, so a
   * null from this provider throws a NullPointerException inside get().
   */
  private final Provider<Integer> streamQualityProvider;

  private final Provider<InvalidationService> invalidationServiceProvider;
  public ContentRepository_Factory(Provider<ApiContent> apiContentProvider,
                                   Provider<EventRepository> eventRepositoryProvider,
                                   Provider<TimeInfo> timeInfoProvider,
                                   Provider<LegacyPlayableContentMapper> legacyPlayableContentMapperProvider,
                                   Provider<Capabilities> capabilitiesProvider,
                                   Provider<Integer> streamQualityProvider,
                                   Provider<InvalidationService> invalidationServiceProvider) {
        this.apiContentProvider = apiContentProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.timeInfoProvider = timeInfoProvider;
        this.legacyPlayableContentMapperProvider = legacyPlayableContentMapperProvider;
        this.capabilitiesProvider = capabilitiesProvider;
        this.streamQualityProvider = streamQualityProvider;
        this.invalidationServiceProvider = invalidationServiceProvider;
    }

  @Override
  public ContentRepository get() {
    // Resolves six providers in argument order on every call, and each call constructs a new
    // ContentRepository; any reuse of instances has to come from the Dagger component that calls
    // this.
    return newInstance(apiContentProvider.get(), eventRepositoryProvider.get(), timeInfoProvider.get(), legacyPlayableContentMapperProvider.get(), capabilitiesProvider, streamQualityProvider.get(), invalidationServiceProvider.get());
  }

  public static ContentRepository_Factory create(Provider<ApiContent> apiContentProvider,
                                                 Provider<EventRepository> eventRepositoryProvider,
                                                 Provider<TimeInfo> timeInfoProvider,
                                                 Provider<LegacyPlayableContentMapper> legacyPlayableContentMapperProvider,
                                                 Provider<Capabilities> capabilitiesProvider,
                                                 Provider<Integer> streamQualityProvider,
                                                 Provider<InvalidationService> invalidationServiceProvider) {
    return new ContentRepository_Factory(apiContentProvider, eventRepositoryProvider, timeInfoProvider, legacyPlayableContentMapperProvider, capabilitiesProvider, streamQualityProvider, invalidationServiceProvider);
  }

  /**
   * Plain constructor call that takes already resolved dependencies and can be used without
   * Dagger; capabilitiesProvider is the only argument that stays lazy.
   */
  public static ContentRepository newInstance(ApiContent apiContent, EventRepository eventRepository,
                                              TimeInfo timeInfo,
                                              LegacyPlayableContentMapper legacyPlayableContentMapper,
                                              Provider<Capabilities> capabilitiesProvider,
                                              int streamQuality, InvalidationService invalidationService) {
    return new ContentRepository(apiContent, eventRepository, timeInfo, legacyPlayableContentMapper, capabilitiesProvider, streamQuality, invalidationService);
  }
}
