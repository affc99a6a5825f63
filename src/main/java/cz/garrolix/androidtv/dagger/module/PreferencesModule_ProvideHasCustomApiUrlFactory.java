/*
 * Exposes whether a custom API URL is configured to Dagger as a Factory<Boolean>. It resolves
 * PreferenceUtil2 from its provider and delegates the check to PreferencesModule.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideHasCustomApiUrlFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideHasCustomApiUrlFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideHasCustomApiUrl(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideHasCustomApiUrlFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideHasCustomApiUrlFactory(module, preferenceUtil2Provider);
  }

  /**
   * The helper returns a primitive boolean, so get() boxes a definite true or false. The module is
   * called again for each request and nothing is stored.
   */
  public static boolean provideHasCustomApiUrl(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideHasCustomApiUrl(preferenceUtil2);
  }
}
