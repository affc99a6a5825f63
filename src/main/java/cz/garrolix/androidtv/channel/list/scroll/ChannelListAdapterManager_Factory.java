/*
 * Creates a ChannelListAdapterManager wired to time info, the channel EPG repository, channel
 * positions and four adapters: a left and a right program adapter and two channel adapters. The
 * constructor stores seven providers, and get() resolves them all and passes the values to
 * newInstance. The two channel adapter providers have the same type, so only their position
 * decides which becomes the top adapter and which the bottom. Swapping them in create or the
 * constructor would still compile and would exchange the two adapters.
 */
package cz.garrolix.androidtv.channel.list.scroll;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.repository.channel.ChannelPositions;
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelListAdapterManager_Factory implements Factory<ChannelListAdapterManager> {
  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<ChannelEpgRepository> repositoryProvider;

  private final Provider<ChannelPositions> channelPositionsProvider;

  private final Provider<ChannelListProgramAdapter.Left> leftAdapterProvider;

  private final Provider<ChannelListProgramAdapter.Right> rightAdapterProvider;

  /**
   * Same type as bottomAdapterProvider; only its argument position marks it as the top adapter
   * source.
   */
  private final Provider<ChannelListChannelAdapter> topAdapterProvider;

  private final Provider<ChannelListChannelAdapter> bottomAdapterProvider;

  public ChannelListAdapterManager_Factory(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelEpgRepository> repositoryProvider,
      Provider<ChannelPositions> channelPositionsProvider,
      Provider<ChannelListProgramAdapter.Left> leftAdapterProvider,
      Provider<ChannelListProgramAdapter.Right> rightAdapterProvider,
      Provider<ChannelListChannelAdapter> topAdapterProvider,
      Provider<ChannelListChannelAdapter> bottomAdapterProvider) {
    this.timeInfoProvider = timeInfoProvider;
    this.repositoryProvider = repositoryProvider;
    this.channelPositionsProvider = channelPositionsProvider;
    this.leftAdapterProvider = leftAdapterProvider;
    this.rightAdapterProvider = rightAdapterProvider;
    this.topAdapterProvider = topAdapterProvider;
    this.bottomAdapterProvider = bottomAdapterProvider;
  }

  @Override
  public ChannelListAdapterManager get() {
    // Top and bottom each call get() on their own provider. If both providers return the same
    // object, the manager receives one adapter instance in both slots.
    return newInstance(timeInfoProvider.get(), repositoryProvider.get(), channelPositionsProvider.get(), leftAdapterProvider.get(), rightAdapterProvider.get(), topAdapterProvider.get(), bottomAdapterProvider.get());
  }

  public static ChannelListAdapterManager_Factory create(Provider<TimeInfo> timeInfoProvider,
      Provider<ChannelEpgRepository> repositoryProvider,
      Provider<ChannelPositions> channelPositionsProvider,
      Provider<ChannelListProgramAdapter.Left> leftAdapterProvider,
      Provider<ChannelListProgramAdapter.Right> rightAdapterProvider,
      Provider<ChannelListChannelAdapter> topAdapterProvider,
      Provider<ChannelListChannelAdapter> bottomAdapterProvider) {
    return new ChannelListAdapterManager_Factory(timeInfoProvider, repositoryProvider, channelPositionsProvider, leftAdapterProvider, rightAdapterProvider, topAdapterProvider, bottomAdapterProvider);
  }

  /**
   * Builds a manager from resolved values, passing them to the constructor in the same order.
   */
  public static ChannelListAdapterManager newInstance(TimeInfo timeInfo,
      ChannelEpgRepository repository, ChannelPositions channelPositions,
      ChannelListProgramAdapter.Left leftAdapter, ChannelListProgramAdapter.Right rightAdapter,
      ChannelListChannelAdapter topAdapter, ChannelListChannelAdapter bottomAdapter) {
    return new ChannelListAdapterManager(timeInfo, repository, channelPositions, leftAdapter, rightAdapter, topAdapter, bottomAdapter);
  }
}
