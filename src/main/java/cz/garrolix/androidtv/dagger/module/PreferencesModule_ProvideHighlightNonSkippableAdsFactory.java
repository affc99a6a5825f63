/*
 * Exposes the highlight-non-skippable-ads preference to Dagger as a Factory<Boolean>. It feeds
 * PreferenceUtil2 from its provider into PreferencesModule, and either get() or the static helper
 * can trigger that call.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideHighlightNonSkippableAdsFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideHighlightNonSkippableAdsFactory(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideHighlightNonSkippableAds(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideHighlightNonSkippableAdsFactory create(
      PreferencesModule module, Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideHighlightNonSkippableAdsFactory(module, preferenceUtil2Provider);
  }

  /**
   * The primitive boolean return guarantees a non-null Boolean from get(). Each call goes back to
   * the module, because this class keeps no state besides the two references set in its
   * constructor.
   */
  public static boolean provideHighlightNonSkippableAds(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideHighlightNonSkippableAds(preferenceUtil2);
  }
}
