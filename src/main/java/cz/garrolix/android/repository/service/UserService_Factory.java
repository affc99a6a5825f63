/*
 * Dagger factory for UserService built from seven providers. get resolves six of them at once and
 * passes Capabilities as a Provider, so the service can fetch capabilities later instead of
 * receiving one value at build time. The version name and Android ID providers share a type. Their
 * position in create, the constructor and newInstance is the only thing that tells them apart.
 */
package cz.garrolix.android.repository.service;

import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.androidapi.Api;
import cz.garrolix.androidapi.ApiHandlers;
import cz.garrolix.androidapi.model.Capabilities;
import cz.garrolix.androidapi.request.ApiSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<Api> apiProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ApiHandlers> apiHandlersProvider;

  private final Provider<ApiSession> apiSessionProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  /**
   * Paired with androidIdProvider below. Both are Provider<String>, so swapping them in any
   * argument list compiles but sends each value to the wrong constructor parameter.
   */
  private final Provider<String> versionNameProvider;

  private final Provider<String> androidIdProvider;

  public UserService_Factory(Provider<Api> apiProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ApiHandlers> apiHandlersProvider,
      Provider<ApiSession> apiSessionProvider, Provider<BaseRepository> baseRepositoryProvider,
      Provider<String> versionNameProvider, Provider<String> androidIdProvider) {
    this.apiProvider = apiProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.apiHandlersProvider = apiHandlersProvider;
    this.apiSessionProvider = apiSessionProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.versionNameProvider = versionNameProvider;
    this.androidIdProvider = androidIdProvider;
  }

  /**
   * Creates a new UserService per call. It resolves the api, handlers, session, base repository
   * and both strings now, and passes capabilitiesProvider through unresolved.
   */
  @Override
  public UserService get() {
    return newInstance(apiProvider.get(), capabilitiesProvider, apiHandlersProvider.get(),
        apiSessionProvider.get(), baseRepositoryProvider.get(), versionNameProvider.get(),
        androidIdProvider.get());
  }

  public static UserService_Factory create(Provider<Api> apiProvider,
      Provider<Capabilities> capabilitiesProvider, Provider<ApiHandlers> apiHandlersProvider,
      Provider<ApiSession> apiSessionProvider, Provider<BaseRepository> baseRepositoryProvider,
      Provider<String> versionNameProvider, Provider<String> androidIdProvider) {
    return new UserService_Factory(apiProvider, capabilitiesProvider, apiHandlersProvider,
        apiSessionProvider, baseRepositoryProvider, versionNameProvider, androidIdProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold resolved dependencies rather
   * than providers.
   */
  public static UserService newInstance(Api api, Provider<Capabilities> capabilitiesProvider,
      ApiHandlers apiHandlers, ApiSession apiSession, BaseRepository baseRepository,
      String versionName, String androidId) {
    return new UserService(api, capabilitiesProvider, apiHandlers, apiSession, baseRepository,
        versionName, androidId);
  }
}
