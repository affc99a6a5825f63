/*
 * Builds AutostopPlaybackManager objects for Dagger from five providers: fragment manager,
 * preference helper, media controller, playback queue and screen manager bus. create wraps the
 * providers once, and get pulls one value from each provider and passes them to newInstance, which
 * calls the constructor with the same argument order. Nothing is built until get runs, and each
 * get call constructs a new manager.
 */
package cz.garrolix.androidtv.playback.autostop;

import androidx.fragment.app.FragmentManager;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutostopPlaybackManager_Factory implements Factory<AutostopPlaybackManager> {
  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  /**
   * Only stores the providers and calls none of them, so their values are resolved at get time,
   * not when the factory is made.
   */
  public AutostopPlaybackManager_Factory(Provider<FragmentManager> fragmentManagerProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<MediaController> mediaControllerProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
  }

  @Override
  public AutostopPlaybackManager get() {
    // Java evaluates arguments left to right, so the providers are asked in the order fragment
    // manager, preferences, controller, queue, bus. Whether a provider hands back a shared or a
    // fresh object depends on its own binding.
    return newInstance(fragmentManagerProvider.get(), preferenceUtil2Provider.get(), mediaControllerProvider.get(), playbackQueueProvider.get(), screenManagerBusProvider.get());
  }

  public static AutostopPlaybackManager_Factory create(
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<MediaController> mediaControllerProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider) {
    return new AutostopPlaybackManager_Factory(fragmentManagerProvider, preferenceUtil2Provider, mediaControllerProvider, playbackQueueProvider, screenManagerBusProvider);
  }

  /**
   * Static, so code that already holds the five values can build a manager without providers. The
   * argument order here must match the constructor's parameter order.
   */
  public static AutostopPlaybackManager newInstance(FragmentManager fragmentManager,
      PreferenceUtil2 preferenceUtil2, MediaController mediaController,
      PlaybackQueue playbackQueue, ScreenManagerBus screenManagerBus) {
    return new AutostopPlaybackManager(fragmentManager, preferenceUtil2, mediaController, playbackQueue, screenManagerBus);
  }
}
