/*
 * Constructs DrawableProvider from a Context provider: create wraps the provider, get resolves the
 * Context and passes it to newInstance, and each get call builds a new instance.
 */
package cz.garrolix.androidtv.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawableProvider_Factory implements Factory<DrawableProvider> {
  private final Provider<Context> contextProvider;

  public DrawableProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrawableProvider get() {
    // The Context is fetched per call, so each instance gets whatever Context the provider returns
    // at that moment.
    return newInstance(contextProvider.get());
  }

  public static DrawableProvider_Factory create(Provider<Context> contextProvider) {
    return new DrawableProvider_Factory(contextProvider);
  }

  public static DrawableProvider newInstance(Context context) {
    return new DrawableProvider(context);
  }
}
