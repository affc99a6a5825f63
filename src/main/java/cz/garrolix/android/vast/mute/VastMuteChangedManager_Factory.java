/*
 * Builds VastMuteChangedManager objects for Dagger. get() resolves a VastManager from its provider
 * and passes it to newInstance, which calls the constructor; create just wraps the provider.
 */
package cz.garrolix.android.vast.mute;

import cz.garrolix.android.vast.VastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VastMuteChangedManager_Factory implements Factory<VastMuteChangedManager> {
  private final Provider<VastManager> vastManagerProvider;

  public VastMuteChangedManager_Factory(Provider<VastManager> vastManagerProvider) {
    this.vastManagerProvider = vastManagerProvider;
  }

  @Override
  public VastMuteChangedManager get() {
    // Queries the VastManager provider on every call, so each get() returns a new
    // VastMuteChangedManager.
    return newInstance(vastManagerProvider.get());
  }

  public static VastMuteChangedManager_Factory create(Provider<VastManager> vastManagerProvider) {
    return new VastMuteChangedManager_Factory(vastManagerProvider);
  }

  public static VastMuteChangedManager newInstance(VastManager vastManagerProvider) {
    return new VastMuteChangedManager(vastManagerProvider);
  }
}
