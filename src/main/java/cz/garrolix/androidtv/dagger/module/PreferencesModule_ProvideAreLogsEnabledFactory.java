/*
 * Exposes the logs-enabled preference to Dagger as a Factory<Boolean>. It takes a PreferenceUtil2
 * from its provider and hands it to PreferencesModule. Generated components can either hold this
 * factory and call get(), or call the static helper directly with their own arguments.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideAreLogsEnabledFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideAreLogsEnabledFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    // Nothing is cached here, so each get() asks the provider and then the module again; the
    // primitive boolean from the helper is autoboxed to Boolean.
    return provideAreLogsEnabled(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideAreLogsEnabledFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideAreLogsEnabledFactory(module, preferenceUtil2Provider);
  }

  public static boolean provideAreLogsEnabled(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideAreLogsEnabled(preferenceUtil2);
  }
}
