/*
 * Produces the main-device Capabilities object for Dagger by passing a Context from its provider
 * to PreferencesModule. It shares its Context-based pattern with the plain and Chromecast
 * capabilities factories, but calls its own module method, so its result is built independently of
 * theirs.
 */
package cz.garrolix.androidtv.dagger.module;

import android.content.Context;

import cz.garrolix.androidapi.model.Capabilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideMainDeviceCapabilitiesFactory implements Factory<Capabilities> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideMainDeviceCapabilitiesFactory(
      PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Capabilities get() {
    return provideMainDeviceCapabilities(module, contextProvider.get());
  }

  public static PreferencesModule_ProvideMainDeviceCapabilitiesFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideMainDeviceCapabilitiesFactory(module, contextProvider);
  }

  public static Capabilities provideMainDeviceCapabilities(PreferencesModule instance,
      Context context) {
    // checkNotNullFromProvides raises a NullPointerException if the module returns null, so this
    // binding never injects a null Capabilities.
    return Preconditions.checkNotNullFromProvides(instance.provideMainDeviceCapabilities(context));
  }
}
