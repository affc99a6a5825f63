/*
 * Builds PickerOptionsProvider objects on demand from five injected providers: a Context,
 * PreferenceUtil2, AppUpdateCheckUtil, StringProvider and SettingsRepository. The constructor and
 * create only store the providers, and nothing is resolved until get runs. get reads each provider
 * once and hands the five values to newInstance, which is the one place that calls the
 * PickerOptionsProvider constructor.
 */
package cz.garrolix.androidtv.settings.data;

import android.content.Context;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.SettingsRepository;
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PickerOptionsProvider_Factory implements Factory<PickerOptionsProvider> {
  private final Provider<Context> appContextProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public PickerOptionsProvider_Factory(Provider<Context> appContextProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<StringProvider> stringProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.appUpdateCheckUtilProvider = appUpdateCheckUtilProvider;
    this.stringProvider = stringProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * Asks every provider again on each call and keeps no reference to the result. Whether two calls
   * share dependencies therefore depends only on what the providers return, not on this factory.
   */
  @Override
  public PickerOptionsProvider get() {
    return newInstance(appContextProvider.get(), preferenceUtil2Provider.get(), appUpdateCheckUtilProvider.get(), stringProvider.get(), settingsRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the five providers without resolving any of them, so calling it
   * while wiring dependencies triggers no lookups.
   */
  public static PickerOptionsProvider_Factory create(Provider<Context> appContextProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<AppUpdateCheckUtil> appUpdateCheckUtilProvider,
      Provider<StringProvider> stringProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PickerOptionsProvider_Factory(appContextProvider, preferenceUtil2Provider, appUpdateCheckUtilProvider, stringProvider, settingsRepositoryProvider);
  }

  /**
   * Builds an instance directly from values that are already resolved, bypassing the providers;
   * get delegates to it.
   */
  public static PickerOptionsProvider newInstance(Context appContext,
      PreferenceUtil2 preferenceUtil2, AppUpdateCheckUtil appUpdateCheckUtil,
      StringProvider stringProvider, SettingsRepository settingsRepository) {
    return new PickerOptionsProvider(appContext, preferenceUtil2, appUpdateCheckUtil, stringProvider, settingsRepository);
  }
}
