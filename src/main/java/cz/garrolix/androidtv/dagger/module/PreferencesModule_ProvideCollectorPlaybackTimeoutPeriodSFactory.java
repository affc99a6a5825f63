/*
 * Exposes the collector playback timeout period preference to Dagger as a Factory<Integer>,
 * reading through PreferenceUtil2 obtained from its provider. The module does the lookup. This
 * class only wires the provider to that call and, on each get(), boxes the result.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideCollectorPlaybackTimeoutPeriodSFactory implements Factory<Integer> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideCollectorPlaybackTimeoutPeriodSFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Integer get() {
    return provideCollectorPlaybackTimeoutPeriodS(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideCollectorPlaybackTimeoutPeriodSFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideCollectorPlaybackTimeoutPeriodSFactory(module, preferenceUtil2Provider);
  }

  /**
   * The helper returns a primitive int, so get() always boxes a non-null Integer. A module result
   * can therefore never reach callers as null.
   */
  public static int provideCollectorPlaybackTimeoutPeriodS(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideCollectorPlaybackTimeoutPeriodS(preferenceUtil2);
  }
}
