/*
 * Produces the Chromecast variant of Capabilities for Dagger by passing a Context from its
 * provider to the module's Chromecast method. The result type matches the plain capabilities
 * factory, but this factory calls a different module method, so the two bindings are built
 * separately.
 */
package cz.garrolix.androidtv.dagger.module;

import android.content.Context;

import cz.garrolix.androidapi.model.Capabilities;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvideChromecastCapabilitiesFactory implements Factory<Capabilities> {
  private final PreferencesModule module;

  private final Provider<Context> contextProvider;

  public PreferencesModule_ProvideChromecastCapabilitiesFactory(
      PreferencesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Capabilities get() {
    return provideChromecastCapabilities(module, contextProvider.get());
  }

  public static PreferencesModule_ProvideChromecastCapabilitiesFactory create(
      PreferencesModule module, Provider<Context> contextProvider) {
    return new PreferencesModule_ProvideChromecastCapabilitiesFactory(module, contextProvider);
  }

  public static Capabilities provideChromecastCapabilities(PreferencesModule instance,
      Context context) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // provision time, so a null Capabilities object is never handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideChromecastCapabilities(context));
  }
}
