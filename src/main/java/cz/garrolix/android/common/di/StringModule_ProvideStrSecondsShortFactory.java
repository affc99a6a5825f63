/*
 * Dagger Factory that supplies a String by calling StringModule.provideStrSecondsShort with a
 * Context from appContextProvider. get and any outside caller share the static helper, and create
 * only wraps the constructor.
 */
package cz.garrolix.android.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StringModule_ProvideStrSecondsShortFactory implements Factory<String> {
  private final StringModule module;

  private final Provider<Context> appContextProvider;

  public StringModule_ProvideStrSecondsShortFactory(StringModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public String get() {
    // The Context is fetched anew on each get, and nothing is cached here, so every call reaches
    // the module.
    return provideStrSecondsShort(module, appContextProvider.get());
  }

  public static StringModule_ProvideStrSecondsShortFactory create(StringModule module,
      Provider<Context> appContextProvider) {
    return new StringModule_ProvideStrSecondsShortFactory(module, appContextProvider);
  }

  public static String provideStrSecondsShort(StringModule instance, Context appContext) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideStrSecondsShort(appContext));
  }
}
