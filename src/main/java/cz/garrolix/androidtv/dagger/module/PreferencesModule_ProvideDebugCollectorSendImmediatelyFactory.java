/*
 * Exposes the flag that decides whether debug collector data is sent immediately to Dagger as a
 * Factory<Boolean>. It resolves PreferenceUtil2 from its provider and delegates to
 * PreferencesModule.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideDebugCollectorSendImmediatelyFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideDebugCollectorSendImmediatelyFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideDebugCollectorSendImmediately(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideDebugCollectorSendImmediatelyFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideDebugCollectorSendImmediatelyFactory(module, preferenceUtil2Provider);
  }

  /**
   * Because the helper returns a primitive boolean, get() always supplies a non-null Boolean. The
   * module is consulted again on every call.
   */
  public static boolean provideDebugCollectorSendImmediately(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideDebugCollectorSendImmediately(preferenceUtil2);
  }
}
