/*
 * Supplies an Integer setting to dependency injection. get() asks the Context provider for a
 * context, passes it to PreferencesModule.provideStreamQuality, and the int result is boxed on
 * return. create builds the factory, and the static helper calls the module method without one.
 */
package cz.garrolix.androidtv.dagger.module;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideStreamQualityFactory implements Factory<Integer> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideStreamQualityFactory(PreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideStreamQuality(module, contextProvider.get());
  }

  public static PreferencesModule_ProvideStreamQualityFactory create(PreferencesModule module,
      Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideStreamQualityFactory(module, contextProvider);
  }

  /**
   * Returns a primitive, so no null check is needed before boxing in get().
   */
  public static int provideStreamQuality(PreferencesModule instance, Context context) {
    return instance.provideStreamQuality(context);
  }
}
