/*
 * Dagger factory that builds AppUpdateCheckUtil from its one AppConfigPreferencesWrapper
 * dependency. create only stores the provider, and each get resolves it and delegates to
 * newInstance.
 */
package cz.garrolix.android.repository.app_config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateCheckUtil_Factory implements Factory<AppUpdateCheckUtil> {
  private final Provider<AppConfigPreferencesWrapper> appConfigPreferencesWrapperProvider;

  public AppUpdateCheckUtil_Factory(
      Provider<AppConfigPreferencesWrapper> appConfigPreferencesWrapperProvider) {
    this.appConfigPreferencesWrapperProvider = appConfigPreferencesWrapperProvider;
  }

  /**
   * Resolves the wrapper on every call and returns a new AppUpdateCheckUtil. This factory caches
   * nothing, so any reuse of instances is up to the provider or component.
   */
  @Override
  public AppUpdateCheckUtil get() {
    return newInstance(appConfigPreferencesWrapperProvider.get());
  }

  public static AppUpdateCheckUtil_Factory create(
      Provider<AppConfigPreferencesWrapper> appConfigPreferencesWrapperProvider) {
    return new AppUpdateCheckUtil_Factory(appConfigPreferencesWrapperProvider);
  }

  public static AppUpdateCheckUtil newInstance(
      AppConfigPreferencesWrapper appConfigPreferencesWrapper) {
    return new AppUpdateCheckUtil(appConfigPreferencesWrapper);
  }
}
