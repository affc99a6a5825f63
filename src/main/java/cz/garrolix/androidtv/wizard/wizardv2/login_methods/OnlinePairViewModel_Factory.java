/*
 * Creates OnlinePairViewModel instances for Dagger from four providers. get() calls each provider
 * once and passes the results to the constructor in a fixed order: user service, smart-pair finish
 * model, time info, strings. All four dependencies are resolved eagerly, and every get() returns a
 * new view model.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login_methods;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.repository.service.UserService;
import cz.garrolix.androidtv.wizard.wizardv2.login.SmartPairLoginFinishModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlinePairViewModel_Factory implements Factory<OnlinePairViewModel> {
  /**
   * Supplies the UserService that becomes the view model's authService argument.
   */
  private final Provider<UserService> authServiceProvider;

  private final Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<StringProvider> stringProvider;

  public OnlinePairViewModel_Factory(Provider<UserService> authServiceProvider,
      Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<StringProvider> stringProvider) {
    this.authServiceProvider = authServiceProvider;
    this.smartPairLoginFinishModelProvider = smartPairLoginFinishModelProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public OnlinePairViewModel get() {
    // The argument order must match the constructor. Swapping the two services would not compile,
    // because their types differ.
    return newInstance(authServiceProvider.get(), smartPairLoginFinishModelProvider.get(), timeInfoProvider.get(), stringProvider.get());
  }

  public static OnlinePairViewModel_Factory create(Provider<UserService> authServiceProvider,
      Provider<SmartPairLoginFinishModel> smartPairLoginFinishModelProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<StringProvider> stringProvider) {
    return new OnlinePairViewModel_Factory(authServiceProvider, smartPairLoginFinishModelProvider, timeInfoProvider, stringProvider);
  }

  /**
   * Builds the view model from ready values without going through providers.
   */
  public static OnlinePairViewModel newInstance(UserService authService,
      SmartPairLoginFinishModel smartPairLoginFinishModel, TimeInfo timeInfo,
      StringProvider stringProvider) {
    return new OnlinePairViewModel(authService, smartPairLoginFinishModel, timeInfo, stringProvider);
  }
}
