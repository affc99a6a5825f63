/*
 * Builds SmartPairLoginFinishModel for Dagger from a UserService provider and a UserRepository
 * provider. The factory keeps only the providers. Each get() reads both, service first, and passes
 * the values to newInstance(), which calls the constructor.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import cz.garrolix.android.repository.UserRepository;
import cz.garrolix.android.repository.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmartPairLoginFinishModel_Factory implements Factory<SmartPairLoginFinishModel> {
  private final Provider<UserService> authServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SmartPairLoginFinishModel_Factory(Provider<UserService> authServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.authServiceProvider = authServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SmartPairLoginFinishModel get() {
    // Both providers are asked again on every call, so each model gets the values the providers
    // yield at that time.
    return newInstance(authServiceProvider.get(), userRepositoryProvider.get());
  }

  public static SmartPairLoginFinishModel_Factory create(
      Provider<UserService> authServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SmartPairLoginFinishModel_Factory(authServiceProvider, userRepositoryProvider);
  }

  /**
   * Takes resolved values in constructor order: service, then repository. A new constructor
   * parameter needs an argument here and in get().
   */
  public static SmartPairLoginFinishModel newInstance(UserService authService,
      UserRepository userRepository) {
    return new SmartPairLoginFinishModel(authService, userRepository);
  }
}
