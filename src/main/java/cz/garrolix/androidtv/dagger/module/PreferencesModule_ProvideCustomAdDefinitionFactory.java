/*
 * Exposes the custom ad definition preference string to Dagger, obtaining PreferenceUtil2 from its
 * provider and delegating to PreferencesModule. get() forwards to the static helper, which
 * generated code may also call directly.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideCustomAdDefinitionFactory implements Factory<String> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideCustomAdDefinitionFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public String get() {
    return provideCustomAdDefinition(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideCustomAdDefinitionFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideCustomAdDefinitionFactory(module, preferenceUtil2Provider);
  }

  public static String provideCustomAdDefinition(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    // Unlike the audio language factory, no checkNotNullFromProvides wraps this call. Whatever the
    // module returns, null included, is passed straight to the injection site.
    return instance.provideCustomAdDefinition(preferenceUtil2);
  }
}
