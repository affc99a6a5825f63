/*
 * Builds StvAccountAuthenticator instances from a context provider and a UserService provider. get
 * asks each provider for a value on every call and passes both to newInstance, which just calls
 * the constructor. create only wraps the providers, so nothing is resolved until get runs.
 */
package cz.garrolix.androidtv.account.authenticator;

import android.content.Context;

import cz.garrolix.android.repository.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StvAccountAuthenticator_Factory implements Factory<StvAccountAuthenticator> {
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  public StvAccountAuthenticator_Factory(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public StvAccountAuthenticator get() {
    return newInstance(contextProvider.get(), userServiceProvider.get());
  }

  public static StvAccountAuthenticator_Factory create(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider) {
    return new StvAccountAuthenticator_Factory(contextProvider, userServiceProvider);
  }

  public static StvAccountAuthenticator newInstance(Context context, UserService userService) {
    return new StvAccountAuthenticator(context, userService);
  }
}
