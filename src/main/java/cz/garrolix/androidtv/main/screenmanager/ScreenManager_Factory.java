/*
 * Creates ScreenManager instances for Dagger from providers of the media controller, the screen
 * manager bus and PIN info. get resolves the three providers in that order and hands the values to
 * newInstance, which calls the ScreenManager constructor. create is the static entry point, and it
 * only wraps the providers.
 */
package cz.garrolix.androidtv.main.screenmanager;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.util.PinInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenManager_Factory implements Factory<ScreenManager> {
  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<PinInfo> pinInfoProvider;

  public ScreenManager_Factory(Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider, Provider<PinInfo> pinInfoProvider) {
    this.mediaControllerProvider = mediaControllerProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.pinInfoProvider = pinInfoProvider;
  }

  @Override
  public ScreenManager get() {
    // The factory keeps no cached instance, so each call builds a new ScreenManager and asks all
    // three providers again.
    return newInstance(mediaControllerProvider.get(), screenManagerBusProvider.get(), pinInfoProvider.get());
  }

  public static ScreenManager_Factory create(Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider, Provider<PinInfo> pinInfoProvider) {
    return new ScreenManager_Factory(mediaControllerProvider, screenManagerBusProvider, pinInfoProvider);
  }

  public static ScreenManager newInstance(MediaController mediaController,
      ScreenManagerBus screenManagerBus, PinInfo pinInfo) {
    return new ScreenManager(mediaController, screenManagerBus, pinInfo);
  }
}
