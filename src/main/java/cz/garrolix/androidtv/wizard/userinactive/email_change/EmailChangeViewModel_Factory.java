/*
 * Builds EmailChangeViewModel instances for Dagger, taking the UserService each one needs from a
 * stored provider.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change;

import cz.garrolix.android.repository.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailChangeViewModel_Factory implements Factory<EmailChangeViewModel> {
  private final Provider<UserService> userServiceProvider;

  public EmailChangeViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Calls the provider again on each request, so each get builds a separate ViewModel. newInstance
   * lets a caller that already holds a UserService skip the provider.
   */
  @Override
  public EmailChangeViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static EmailChangeViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new EmailChangeViewModel_Factory(userServiceProvider);
  }

  public static EmailChangeViewModel newInstance(UserService userService) {
    return new EmailChangeViewModel(userService);
  }
}
