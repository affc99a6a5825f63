/*
 * Exposes the audio language preference to Dagger as a Factory<String>, resolving PreferenceUtil2
 * from its provider and passing it to PreferencesModule. get() and the static helper reach the
 * same module method, so either path yields the same checked value.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideAudioLanguageFactory implements Factory<String> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideAudioLanguageFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public String get() {
    return provideAudioLanguage(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideAudioLanguageFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideAudioLanguageFactory(module, preferenceUtil2Provider);
  }

  public static String provideAudioLanguage(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so code
    // that injects this String never receives null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioLanguage(preferenceUtil2));
  }
}
