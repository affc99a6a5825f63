/*
 * Dagger Factory that obtains a DefaultDataSourceFactory from CommonMediaModule using a Context
 * taken from contextProvider. get fetches the Context and delegates to the static helper on every
 * call, and create only wraps the constructor.
 */
package cz.garrolix.android.common.media;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonMediaModule_ProvideDefaultDataSourceFactoryFactory implements Factory<DefaultDataSourceFactory> {
  private final CommonMediaModule module;

  private final Provider<Context> contextProvider;

  public CommonMediaModule_ProvideDefaultDataSourceFactoryFactory(CommonMediaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultDataSourceFactory get() {
    // No result is cached, so every get asks the module again.
    return provideDefaultDataSourceFactory(module, contextProvider.get());
  }

  public static CommonMediaModule_ProvideDefaultDataSourceFactoryFactory create(
      CommonMediaModule module, Provider<Context> contextProvider) {
    return new CommonMediaModule_ProvideDefaultDataSourceFactoryFactory(module, contextProvider);
  }

  public static DefaultDataSourceFactory provideDefaultDataSourceFactory(
      CommonMediaModule instance, Context context) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultDataSourceFactory(context));
  }
}
