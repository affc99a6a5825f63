/*
 * Builds VastFullscreenChangedManager objects for Dagger. get() resolves a VastManager from its
 * provider and passes it to newInstance, which calls the constructor; create just wraps the
 * provider.
 */
package cz.garrolix.android.vast.fullscreen;

import cz.garrolix.android.vast.VastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VastFullscreenChangedManager_Factory implements Factory<VastFullscreenChangedManager> {
  private final Provider<VastManager> vastManagerProvider;

  public VastFullscreenChangedManager_Factory(Provider<VastManager> vastManagerProvider) {
    this.vastManagerProvider = vastManagerProvider;
  }

  @Override
  public VastFullscreenChangedManager get() {
    // Resolves the VastManager provider anew on every call and returns a new
    // VastFullscreenChangedManager each time.
    return newInstance(vastManagerProvider.get());
  }

  public static VastFullscreenChangedManager_Factory create(Provider<VastManager> vastManagerProvider) {
    return new VastFullscreenChangedManager_Factory(vastManagerProvider);
  }

  public static VastFullscreenChangedManager newInstance(VastManager vastManagerProvider) {
    return new VastFullscreenChangedManager(vastManagerProvider);
  }
}
