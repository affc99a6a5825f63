/*
 * Builds ResendActivationViewModel instances for Dagger from a stored UserService provider.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation;

import cz.garrolix.android.repository.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResendActivationViewModel_Factory implements Factory<ResendActivationViewModel> {
  private final Provider<UserService> userAccountServiceProvider;

  public ResendActivationViewModel_Factory(Provider<UserService> userAccountServiceProvider) {
    this.userAccountServiceProvider = userAccountServiceProvider;
  }

  /**
   * Asks the provider on each call, so every get() constructs a fresh view model instead of
   * reusing one.
   */
  @Override
  public ResendActivationViewModel get() {
    return newInstance(userAccountServiceProvider.get());
  }

  public static ResendActivationViewModel_Factory create(
      Provider<UserService> userAccountServiceProvider) {
    return new ResendActivationViewModel_Factory(userAccountServiceProvider);
  }

  /**
   * Constructs the view model from a UserService already in hand, without going through any
   * provider.
   */
  public static ResendActivationViewModel newInstance(UserService userAccountService) {
    return new ResendActivationViewModel(userAccountService);
  }
}
