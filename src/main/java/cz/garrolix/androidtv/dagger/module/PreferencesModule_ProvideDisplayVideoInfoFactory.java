/*
 * Exposes the display-video-info preference to Dagger as a Factory<Boolean>. It obtains
 * PreferenceUtil2 from its provider on every get() and passes it to PreferencesModule, which
 * computes the value.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideDisplayVideoInfoFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideDisplayVideoInfoFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideDisplayVideoInfo(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideDisplayVideoInfoFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideDisplayVideoInfoFactory(module, preferenceUtil2Provider);
  }

  /**
   * The result is a primitive boolean, so the module's answer cannot reach callers as null. get()
   * autoboxes it without caching.
   */
  public static boolean provideDisplayVideoInfo(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideDisplayVideoInfo(preferenceUtil2);
  }
}
