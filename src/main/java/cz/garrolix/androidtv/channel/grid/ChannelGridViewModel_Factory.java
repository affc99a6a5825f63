/*
 * Builds ChannelGridViewModel instances for Dagger from six providers covering the channel
 * repository, media controller, screen-manager bus, playable factory, PIN bus and PIN info. The
 * providers are stored at construction and resolved only when get() runs. newInstance holds the
 * single constructor call, so get() and any direct caller build the view model the same way.
 */
package cz.garrolix.androidtv.channel.grid;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.util.PinBus;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelGridViewModel_Factory implements Factory<ChannelGridViewModel> {
  /**
   * Named channelsRepositoryProvider to match the view model's parameter, though the type it
   * supplies is ChannelRepository.
   */
  private final Provider<ChannelRepository> channelsRepositoryProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<PinBus> pinBusProvider;

  private final Provider<PinInfo> pinInfoProvider;

  public ChannelGridViewModel_Factory(Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinBus> pinBusProvider,
      Provider<PinInfo> pinInfoProvider) {
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.pinBusProvider = pinBusProvider;
    this.pinInfoProvider = pinInfoProvider;
  }

  @Override
  public ChannelGridViewModel get() {
    // Every get() resolves all six providers and constructs a new view model; this factory caches
    // nothing. A provider that throws prevents the view model from being created.
    return newInstance(channelsRepositoryProvider.get(), mediaControllerProvider.get(), screenManagerBusProvider.get(), playableFactoryProvider.get(), pinBusProvider.get(), pinInfoProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same six providers in the same order.
   */
  public static ChannelGridViewModel_Factory create(
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinBus> pinBusProvider,
      Provider<PinInfo> pinInfoProvider) {
    return new ChannelGridViewModel_Factory(channelsRepositoryProvider, mediaControllerProvider, screenManagerBusProvider, playableFactoryProvider, pinBusProvider, pinInfoProvider);
  }

  /**
   * Lets a caller that already holds the six dependencies skip the providers. The parameter order
   * here fixes the order used in get().
   */
  public static ChannelGridViewModel newInstance(ChannelRepository channelsRepository,
      MediaController mediaController, ScreenManagerBus screenManagerBus,
      PlayableFactory playableFactory, PinBus pinBus, PinInfo pinInfo) {
    return new ChannelGridViewModel(channelsRepository, mediaController, screenManagerBus, playableFactory, pinBus, pinInfo);
  }
}
