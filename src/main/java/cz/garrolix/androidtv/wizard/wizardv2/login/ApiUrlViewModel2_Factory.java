/*
 * Builds ApiUrlViewModel2 for Dagger from providers for PreferenceUtil2, MiscRepository and
 * RestartUtil. The factory stores the three providers and fetches nothing until get() runs. get()
 * reads each provider once and passes the values to newInstance(), which calls the constructor.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import cz.garrolix.android.repository.MiscRepository;
import cz.garrolix.androidtv.util.PreferenceUtil2;
import cz.garrolix.androidtv.util.RestartUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiUrlViewModel2_Factory implements Factory<ApiUrlViewModel2> {
  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<MiscRepository> miscRepositoryProvider;

  private final Provider<RestartUtil> restartUtilProvider;

  public ApiUrlViewModel2_Factory(Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<RestartUtil> restartUtilProvider) {
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.miscRepositoryProvider = miscRepositoryProvider;
    this.restartUtilProvider = restartUtilProvider;
  }

  @Override
  public ApiUrlViewModel2 get() {
    // The reading order follows this view model's constructor: preferences, repository, then
    // restart util. This is a different order from ChangeApiUrlViewModel_Factory, so arguments
    // cannot be copied across the two factories unchanged.
    return newInstance(preferenceUtil2Provider.get(), miscRepositoryProvider.get(), restartUtilProvider.get());
  }

  public static ApiUrlViewModel2_Factory create(
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<MiscRepository> miscRepositoryProvider,
      Provider<RestartUtil> restartUtilProvider) {
    return new ApiUrlViewModel2_Factory(preferenceUtil2Provider, miscRepositoryProvider, restartUtilProvider);
  }

  /**
   * Usable outside Dagger with values already at hand. A new constructor parameter needs an
   * argument here and in get().
   */
  public static ApiUrlViewModel2 newInstance(PreferenceUtil2 preferenceUtil2,
      MiscRepository miscRepository, RestartUtil restartUtil) {
    return new ApiUrlViewModel2(preferenceUtil2, miscRepository, restartUtil);
  }
}
