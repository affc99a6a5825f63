/*
 * Supplies a Boolean setting to dependency injection. Each get() call pulls a PreferenceUtil2 from
 * its provider and hands it to PreferencesModule.provideShowLockedChannels, and the primitive
 * result is boxed on return. The static create method builds the factory, and the static helper
 * lets callers run the module method without a factory instance.
 */
package cz.garrolix.androidtv.dagger.module;

import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideShowLockedChannelsFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideShowLockedChannelsFactory(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    // The provider is asked again on every call, so this factory itself holds no cached value and
    // the module method runs each time.
    return provideShowLockedChannels(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideShowLockedChannelsFactory create(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideShowLockedChannelsFactory(module, preferenceUtil2Provider);
  }

  public static boolean provideShowLockedChannels(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideShowLockedChannels(preferenceUtil2);
  }
}
