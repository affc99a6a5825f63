/*
 * Supplies RichTvInputSetupViewModel instances for Dagger: it keeps one provider per constructor
 * dependency, and each get() call pulls the current value from all three providers and builds a
 * new view model through newInstance. create() only wraps the providers, while newInstance()
 * builds straight from values that are already resolved.
 */
package cz.garrolix.androidtv.tvinput;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RichTvInputSetupViewModel_Factory implements Factory<RichTvInputSetupViewModel> {
  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<StringProvider> stringProvider;

  public RichTvInputSetupViewModel_Factory(Provider<MiscRepository> miscRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<StringProvider> stringProvider) {
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.stringProvider = stringProvider;
  }

  @Override
  public RichTvInputSetupViewModel get() {
    // Nothing is cached, so every call returns a new view model built from fresh provider values.
    return newInstance(miscRepositoryProvider.get(), preferenceUtil2Provider.get(), stringProvider.get());
  }

  public static RichTvInputSetupViewModel_Factory create(
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider, Provider<StringProvider> stringProvider) {
    return new RichTvInputSetupViewModel_Factory(miscRepositoryProvider, preferenceUtil2Provider, stringProvider);
  }

  public static RichTvInputSetupViewModel newInstance(MiscRepository miscRepository,
      PreferenceUtil2 preferenceUtil2, StringProvider stringProvider) {
    return new RichTvInputSetupViewModel(miscRepository, preferenceUtil2, stringProvider);
  }
}
