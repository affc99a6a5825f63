/*
 * Exposes the count of non-skippable custom ad definitions to Dagger as a Factory<Integer>,
 * passing PreferenceUtil2 from its provider to PreferencesModule. Each get() repeats the module
 * call, because nothing is cached in this class.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideCustomAdDefinitionNonSkippableCountFactory implements Factory<Integer> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideCustomAdDefinitionNonSkippableCountFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Integer get() {
    return provideCustomAdDefinitionNonSkippableCount(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideCustomAdDefinitionNonSkippableCountFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideCustomAdDefinitionNonSkippableCountFactory(module, preferenceUtil2Provider);
  }

  /**
   * The helper returns a boxed Integer and applies no null check. A null from the module reaches
   * whoever injects it, and unboxing there would throw.
   */
  public static Integer provideCustomAdDefinitionNonSkippableCount(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideCustomAdDefinitionNonSkippableCount(preferenceUtil2);
  }
}
