/*
 * Creates PlayerChannelListViewModel objects for a Dagger object graph from three stored
 * providers. The constructor and create store them. Each get call resolves a ChannelRepository, a
 * PlayableFactory and a PinBus and passes them through newInstance to the view model constructor.
 */
package cz.garrolix.androidtv.player.channellist;

import cz.garrolix.android.common.util.PinBus;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.channel.ChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerChannelListViewModel_Factory implements Factory<PlayerChannelListViewModel> {
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<PinBus> pinBusProvider;

  public PlayerChannelListViewModel_Factory(Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinBus> pinBusProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.pinBusProvider = pinBusProvider;
  }

  /**
   * Every call resolves all three providers again, left to right, and returns a different view
   * model object.
   */
  @Override
  public PlayerChannelListViewModel get() {
    return newInstance(channelRepositoryProvider.get(), playableFactoryProvider.get(), pinBusProvider.get());
  }

  public static PlayerChannelListViewModel_Factory create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<PlayableFactory> playableFactoryProvider, Provider<PinBus> pinBusProvider) {
    return new PlayerChannelListViewModel_Factory(channelRepositoryProvider, playableFactoryProvider, pinBusProvider);
  }

  /**
   * Forwards the given values unchanged to the constructor, with no null checks and without using
   * the stored providers.
   */
  public static PlayerChannelListViewModel newInstance(ChannelRepository channelRepository,
      PlayableFactory playableFactory, PinBus pinBus) {
    return new PlayerChannelListViewModel(channelRepository, playableFactory, pinBus);
  }
}
