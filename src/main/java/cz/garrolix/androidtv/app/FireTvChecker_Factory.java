/*
 * Dagger factory for FireTvChecker. get() reads a Context from the stored provider and passes it
 * to newInstance, so each call builds a new checker.
 */
package cz.garrolix.androidtv.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireTvChecker_Factory implements Factory<FireTvChecker> {
  private final Provider<Context> contextProvider;

  public FireTvChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FireTvChecker get() {
    return newInstance(contextProvider.get());
  }

  public static FireTvChecker_Factory create(Provider<Context> contextProvider) {
    return new FireTvChecker_Factory(contextProvider);
  }

  public static FireTvChecker newInstance(Context context) {
    return new FireTvChecker(context);
  }
}
