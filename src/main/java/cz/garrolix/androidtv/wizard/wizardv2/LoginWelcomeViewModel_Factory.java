/*
 * Builds a LoginWelcomeViewModel for Dagger from seven providers, one for each constructor
 * argument. The factory only stores the providers when made through create() or its constructor,
 * so making it fetches no dependency. Each get() reads every provider and passes the values to
 * newInstance(), the one place that calls the view model constructor. Code that already holds the
 * values can call newInstance() directly and skip the providers.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import android.net.ConnectivityManager;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.androidtv.util.AccountUtil;
import cz.garrolix.androidtv.util.AppLauncher;
import cz.garrolix.androidtv.util.GooglePlayStoreUtil;
import cz.garrolix.androidtv.util.NetworkUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWelcomeViewModel_Factory implements Factory<LoginWelcomeViewModel> {
  /**
   * Each field holds a provider rather than a value, so the dependency is asked for again on every
   * get() call instead of once when the factory is made.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<NetworkUtil> networkUtilProvider;

  private final Provider<AccountUtil> accountUtilProvider;

  private final Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider;

  private final Provider<AppLauncher> appLauncherProvider;

  private final Provider<StringProvider> stringProvider;

  public LoginWelcomeViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NetworkUtil> networkUtilProvider, Provider<AccountUtil> accountUtilProvider,
      Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider,
      Provider<AppLauncher> appLauncherProvider, Provider<StringProvider> stringProvider) {
    this.userServiceProvider = userServiceProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.googlePlayStoreUtilProvider = googlePlayStoreUtilProvider;
    this.appLauncherProvider = appLauncherProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public LoginWelcomeViewModel get() {
    // Providers are read in constructor order: user service, connectivity manager, network util,
    // account util, Play Store util, app launcher, then strings. If a provider throws, creation
    // stops before any view model exists.
    return newInstance(userServiceProvider.get(), connectivityManagerProvider.get(), networkUtilProvider.get(), accountUtilProvider.get(), googlePlayStoreUtilProvider.get(), appLauncherProvider.get(), stringProvider.get());
  }

  /**
   * Only wraps the seven providers without calling them, so Dagger can build the factory before
   * any dependency is ready.
   */
  public static LoginWelcomeViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<NetworkUtil> networkUtilProvider, Provider<AccountUtil> accountUtilProvider,
      Provider<GooglePlayStoreUtil> googlePlayStoreUtilProvider,
      Provider<AppLauncher> appLauncherProvider, Provider<StringProvider> stringProvider) {
    return new LoginWelcomeViewModel_Factory(userServiceProvider, connectivityManagerProvider, networkUtilProvider, accountUtilProvider, googlePlayStoreUtilProvider, appLauncherProvider, stringProvider);
  }

  /**
   * Takes values that are already resolved and passes them in the same order as get(). A new
   * constructor parameter needs a matching argument both here and in get().
   */
  public static LoginWelcomeViewModel newInstance(UserService userService,
      ConnectivityManager connectivityManager, NetworkUtil networkUtil, AccountUtil accountUtil,
      GooglePlayStoreUtil googlePlayStoreUtil, AppLauncher appLauncher,
      StringProvider stringProvider) {
    return new LoginWelcomeViewModel(userService, connectivityManager, networkUtil, accountUtil, googlePlayStoreUtil, appLauncher, stringProvider);
  }
}
