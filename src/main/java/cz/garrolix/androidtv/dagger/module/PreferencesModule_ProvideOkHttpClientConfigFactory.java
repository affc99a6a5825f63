/*
 * Builds an OkHttpClientConfig for Dagger from two inputs: a Boolean supplied through a provider
 * and a PreferenceUtil2. This is the only factory here with two providers. On each get() it
 * resolves both providers and passes them to PreferencesModule, which assembles the config.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.android.common.di.OkHttpClientConfig;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideOkHttpClientConfigFactory implements Factory<OkHttpClientConfig> {
  private final PreferencesModule module;

  /**
   * Held as a Provider rather than a plain value, so the flag is read fresh each time get() runs,
   * not fixed when the factory is built.
   */
  private final Provider<Boolean> hasCustomApiUrlProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideOkHttpClientConfigFactory(
      PreferencesModule module, Provider<Boolean> hasCustomApiUrlProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.hasCustomApiUrlProvider = hasCustomApiUrlProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public OkHttpClientConfig get() {
    // The Boolean from hasCustomApiUrlProvider is unboxed to match the helper's boolean parameter,
    // so a null from that provider would throw a NullPointerException before the module is called.
    return provideOkHttpClientConfig(module, hasCustomApiUrlProvider.get(), preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideOkHttpClientConfigFactory create(
      PreferencesModule module, Provider<Boolean> hasCustomApiUrlProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideOkHttpClientConfigFactory(module, hasCustomApiUrlProvider, preferenceUtil2Provider);
  }

  public static OkHttpClientConfig provideOkHttpClientConfig(PreferencesModule instance,
      boolean hasCustomApiUrl, PreferenceUtil2 preferenceUtil2) {
    // checkNotNullFromProvides rejects a null config with a NullPointerException, so consumers
    // always receive an OkHttpClientConfig instance.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientConfig(hasCustomApiUrl, preferenceUtil2));
  }
}
