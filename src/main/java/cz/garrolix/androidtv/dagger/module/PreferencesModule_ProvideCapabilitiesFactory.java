/*
 * Produces a Capabilities object for Dagger, built by PreferencesModule from an Android Context.
 * The Context comes from contextProvider on each get() and is not stored here. The static helper
 * lets generated components skip creating a factory instance and call the module directly.
 */
package cz.garrolix.androidtv.dagger.module;

import android.content.Context;

import cz.garrolix.androidapi.model.Capabilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideCapabilitiesFactory implements Factory<Capabilities> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideCapabilitiesFactory(
      PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Capabilities get() {
    return provideCapabilities(module, contextProvider.get());
  }

  public static PreferencesModule_ProvideCapabilitiesFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideCapabilitiesFactory(module, contextProvider);
  }

  public static Capabilities provideCapabilities(PreferencesModule instance, Context context) {
    // A null result from the module fails here with a NullPointerException instead of being
    // injected as Capabilities.
    return Preconditions.checkNotNullFromProvides(instance.provideCapabilities(context));
  }
}
