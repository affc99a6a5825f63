/*
 * Exposes the debug player logging flag to Dagger as a Factory<Boolean>, handing the
 * PreferenceUtil2 from its provider to PreferencesModule. create() and the static helper give
 * generated components two ways to reach the same module method.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideDebugPlayerLoggingFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideDebugPlayerLoggingFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideDebugPlayerLogging(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideDebugPlayerLoggingFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideDebugPlayerLoggingFactory(module, preferenceUtil2Provider);
  }

  /**
   * The primitive boolean return means callers of get() receive an autoboxed, never-null Boolean,
   * recomputed by the module on each call.
   */
  public static boolean provideDebugPlayerLogging(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideDebugPlayerLogging(preferenceUtil2);
  }
}
