/*
 * Supplies a String setting to dependency injection. get() pulls a PreferenceUtil2 from its
 * provider and routes it through the static provideUnit helper to PreferencesModule.provideUnit.
 * Unlike the primitive settings, the string result is checked for null before it leaves the
 * factory.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideUnitFactory implements Factory<String> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideUnitFactory(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public String get() {
    return provideUnit(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideUnitFactory create(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideUnitFactory(module, preferenceUtil2Provider);
  }

  public static String provideUnit(PreferencesModule instance, PreferenceUtil2 preferenceUtil2) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers of this binding never receive a null unit string.
    return Preconditions.checkNotNullFromProvides(instance.provideUnit(preferenceUtil2));
  }
}
