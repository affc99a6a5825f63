/*
 * Builds DrawableProvider instances for Dagger. get() resolves a Context and a Resources from
 * their providers and passes both to newInstance, which calls the package-private constructor.
 */
package cz.garrolix.android.utils;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrawableProvider_Factory implements Factory<DrawableProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  public DrawableProvider_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DrawableProvider get() {
    // Both providers are queried on every call, Context first, and each call returns a new
    // DrawableProvider.
    return newInstance(contextProvider.get(), resourcesProvider.get());
  }

  public static DrawableProvider_Factory create(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider) {
    return new DrawableProvider_Factory(contextProvider, resourcesProvider);
  }

  /**
   * Static path for callers that already hold a Context and Resources; it skips the providers
   * entirely.
   */
  public static DrawableProvider newInstance(Context context, Resources resources) {
    return new DrawableProvider(context, resources);
  }
}
