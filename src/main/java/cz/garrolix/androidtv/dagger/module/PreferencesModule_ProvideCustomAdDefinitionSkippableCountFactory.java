/*
 * Exposes the count of skippable custom ad definitions to Dagger as a Factory<Integer>, passing
 * PreferenceUtil2 from its provider to PreferencesModule. It is laid out the same way as the
 * non-skippable count factory but calls its own module method.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideCustomAdDefinitionSkippableCountFactory implements Factory<Integer> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideCustomAdDefinitionSkippableCountFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Integer get() {
    return provideCustomAdDefinitionSkippableCount(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideCustomAdDefinitionSkippableCountFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideCustomAdDefinitionSkippableCountFactory(module, preferenceUtil2Provider);
  }

  /**
   * The boxed Integer is returned exactly as the module gives it, without a null check. Injection
   * sites that unbox it must therefore be able to rely on the module never returning null.
   */
  public static Integer provideCustomAdDefinitionSkippableCount(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideCustomAdDefinitionSkippableCount(preferenceUtil2);
  }
}
