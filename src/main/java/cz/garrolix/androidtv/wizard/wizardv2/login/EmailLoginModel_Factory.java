/*
 * Builds EmailLoginModel for Dagger from providers for UserService, UserRepository and
 * AccountManager. The factory stores the providers and fetches nothing until get() is called. Each
 * get() reads all three in constructor order and passes the values to newInstance(), the single
 * place that calls the constructor.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import android.accounts.AccountManager;

import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.android.repository.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailLoginModel_Factory implements Factory<EmailLoginModel> {
  /**
   * Supplies the UserService that becomes the constructor's first argument.
   */
  private final Provider<UserService> authServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Supplies the Android AccountManager, the platform service that holds device accounts.
   */
  private final Provider<AccountManager> accountManagerProvider;

  public EmailLoginModel_Factory(Provider<UserService> authServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.authServiceProvider = authServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public EmailLoginModel get() {
    // Each call builds a new EmailLoginModel from values read at that moment. If a provider
    // throws, no model is built.
    return newInstance(authServiceProvider.get(), userRepositoryProvider.get(), accountManagerProvider.get());
  }

  public static EmailLoginModel_Factory create(Provider<UserService> authServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new EmailLoginModel_Factory(authServiceProvider, userRepositoryProvider, accountManagerProvider);
  }

  /**
   * Takes resolved values in constructor order: user service, repository, account manager. A new
   * constructor parameter needs an argument here and in get().
   */
  public static EmailLoginModel newInstance(UserService authService,
      UserRepository userRepository, AccountManager accountManager) {
    return new EmailLoginModel(authService, userRepository, accountManager);
  }
}
