/*
 * Builds AccountUtil instances for Dagger from four providers. The static create wraps the
 * providers in a factory. get pulls one value from each provider and passes them to newInstance,
 * which calls the AccountUtil constructor directly. The factory keeps no instance of its own, so
 * every get call constructs a fresh AccountUtil, and any sharing of its dependencies depends on
 * how the providers behind them are scoped.
 */
package cz.garrolix.androidtv.util;

import android.accounts.AccountManager;

import cz.garrolix.android.collector.CollectorApi;
import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.androidapi.request.ApiSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountUtil_Factory implements Factory<AccountUtil> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CollectorApi> collectorApiProvider;

  private final Provider<ApiSession> apiSessionProvider;

  public AccountUtil_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CollectorApi> collectorApiProvider,
      Provider<ApiSession> apiSessionProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.collectorApiProvider = collectorApiProvider;
    this.apiSessionProvider = apiSessionProvider;
  }

  @Override
  public AccountUtil get() {
    // All four providers are resolved eagerly on each call, so every dependency exists before
    // AccountUtil is built, and a failing provider surfaces here.
    return newInstance(
        accountManagerProvider.get(),
        userRepositoryProvider.get(),
        collectorApiProvider.get(),
        apiSessionProvider.get());
  }

  public static AccountUtil_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CollectorApi> collectorApiProvider,
      Provider<ApiSession> apiSessionProvider) {
    return new AccountUtil_Factory(accountManagerProvider, userRepositoryProvider, collectorApiProvider, apiSessionProvider);
  }

  public static AccountUtil newInstance(AccountManager accountManager,
      UserRepository userRepository, CollectorApi collectorApi, ApiSession apiSession) {
    return new AccountUtil(accountManager, userRepository, collectorApi, apiSession);
  }
}
