/*
 * Builds ChangeApiUrlViewModel for Dagger from a MiscRepository provider and a PreferenceUtil2
 * provider. The factory only keeps the providers. Each get() reads both, repository first, and
 * passes the values to newInstance(), the one place that calls the constructor.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url;

import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeApiUrlViewModel_Factory implements Factory<ChangeApiUrlViewModel> {
  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public ChangeApiUrlViewModel_Factory(Provider<MiscRepository> miscRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public ChangeApiUrlViewModel get() {
    // Both providers are read on every call, so each view model gets whatever the providers yield
    // at that moment.
    return newInstance(miscRepositoryProvider.get(), preferenceUtil2Provider.get());
  }

  public static ChangeApiUrlViewModel_Factory create(
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new ChangeApiUrlViewModel_Factory(miscRepositoryProvider, preferenceUtil2Provider);
  }

  /**
   * Takes values that are already resolved, in constructor order: repository, then preferences. A
   * new constructor parameter needs an argument here and in get().
   */
  public static ChangeApiUrlViewModel newInstance(MiscRepository miscRepository,
      PreferenceUtil2 preferenceUtil2) {
    return new ChangeApiUrlViewModel(miscRepository, preferenceUtil2);
  }
}
