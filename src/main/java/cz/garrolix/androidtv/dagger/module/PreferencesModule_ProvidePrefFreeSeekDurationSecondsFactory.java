/*
 * Exposes the free seek duration preference to Dagger as a Factory<Integer>, obtaining
 * PreferenceUtil2 from its provider and delegating to PreferencesModule. Nothing is cached, so
 * each get() reflects whatever the module returns at that moment.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePrefFreeSeekDurationSecondsFactory implements Factory<Integer> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvidePrefFreeSeekDurationSecondsFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Integer get() {
    return providePrefFreeSeekDurationSeconds(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvidePrefFreeSeekDurationSecondsFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvidePrefFreeSeekDurationSecondsFactory(module, preferenceUtil2Provider);
  }

  /**
   * The result is a boxed Integer passed through unchanged with no null check, unlike the
   * int-returning timeout factory. A null from the module would therefore reach the injection
   * site.
   */
  public static Integer providePrefFreeSeekDurationSeconds(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.providePrefFreeSeekDurationSeconds(preferenceUtil2);
  }
}
