/*
 * Creates SettingsProvider instances from seven injected providers, among them one for
 * PickerOptionsProvider and one for a plain String that becomes the androidId argument. The
 * constructor and create only store the providers and resolve nothing. Each get call asks every
 * provider for a value in constructor order and passes the seven values to newInstance, which is
 * the only caller of the SettingsProvider constructor.
 */
package cz.garrolix.androidtv.settings.data;

import android.content.Context;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.androidtv.login.LoginService;
import cz.garrolix.androidtv.util.DebugModeUtil;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsProvider_Factory implements Factory<SettingsProvider> {
  private final Provider<Context> appContextProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<DebugModeUtil> debugModeUtilProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  /**
   * get calls this provider each time, so how many PickerOptionsProvider objects come into being
   * depends on what this provider returns, not on this factory.
   */
  private final Provider<PickerOptionsProvider> pickerOptionsProvider;

  private final Provider<String> androidIdProvider;

  public SettingsProvider_Factory(Provider<Context> appContextProvider,
      Provider<StringProvider> stringProvider, Provider<DebugModeUtil> debugModeUtilProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PickerOptionsProvider> pickerOptionsProvider,
      Provider<String> androidIdProvider) {
    this.appContextProvider = appContextProvider;
    this.stringProvider = stringProvider;
    this.debugModeUtilProvider = debugModeUtilProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.pickerOptionsProvider = pickerOptionsProvider;
    this.androidIdProvider = androidIdProvider;
  }

  /**
   * Resolves all seven dependencies anew on every call and returns a new SettingsProvider; no
   * instance is kept here.
   */
  @Override
  public SettingsProvider get() {
    return newInstance(appContextProvider.get(), stringProvider.get(), debugModeUtilProvider.get(), loginServiceProvider.get(), preferenceUtil2Provider.get(), pickerOptionsProvider.get(), androidIdProvider.get());
  }

  /**
   * Static wrapper around the constructor that only stores the providers.
   */
  public static SettingsProvider_Factory create(Provider<Context> appContextProvider,
      Provider<StringProvider> stringProvider, Provider<DebugModeUtil> debugModeUtilProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PickerOptionsProvider> pickerOptionsProvider,
      Provider<String> androidIdProvider) {
    return new SettingsProvider_Factory(appContextProvider, stringProvider, debugModeUtilProvider, loginServiceProvider, preferenceUtil2Provider, pickerOptionsProvider, androidIdProvider);
  }

  /**
   * Builds an instance directly from resolved values, so it also works without any providers, for
   * example with a fixed androidId string.
   */
  public static SettingsProvider newInstance(Context appContext, StringProvider stringProvider,
      DebugModeUtil debugModeUtil, LoginService loginService, PreferenceUtil2 preferenceUtil2,
      PickerOptionsProvider pickerOptionsProvider, String androidId) {
    return new SettingsProvider(appContext, stringProvider, debugModeUtil, loginService, preferenceUtil2, pickerOptionsProvider, androidId);
  }
}
