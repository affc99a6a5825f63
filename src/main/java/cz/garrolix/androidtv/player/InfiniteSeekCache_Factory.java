/*
 * Builds InfiniteSeekCache objects for Dagger from five providers: channel EPG repository,
 * playback loader, playable factory, timed data repository and playback queue. create stores the
 * providers, and get resolves each one and passes the results to newInstance, which calls the
 * constructor. Construction waits until get is called, and every get call constructs a separate
 * cache instance.
 */
package cz.garrolix.androidtv.player;

import cz.garrolix.android.common.media.loader.PlaybackLoader;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.TimedDataRepository;
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfiniteSeekCache_Factory implements Factory<InfiniteSeekCache> {
  private final Provider<ChannelEpgRepository> channelEpgRepositoryProvider;

  private final Provider<PlaybackLoader> playbackLoaderProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<TimedDataRepository> timedDataRepositoryProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  /**
   * Only keeps the providers. If a provider fails, that shows up on the first get call, not when
   * this factory is created.
   */
  public InfiniteSeekCache_Factory(Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<PlaybackLoader> playbackLoaderProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<TimedDataRepository> timedDataRepositoryProvider,
      Provider<PlaybackQueue> playbackQueueProvider) {
    this.channelEpgRepositoryProvider = channelEpgRepositoryProvider;
    this.playbackLoaderProvider = playbackLoaderProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.timedDataRepositoryProvider = timedDataRepositoryProvider;
    this.playbackQueueProvider = playbackQueueProvider;
  }

  @Override
  public InfiniteSeekCache get() {
    // The providers are resolved left to right in constructor parameter order, starting with the
    // EPG repository and ending with the playback queue.
    return newInstance(channelEpgRepositoryProvider.get(), playbackLoaderProvider.get(), playableFactoryProvider.get(), timedDataRepositoryProvider.get(), playbackQueueProvider.get());
  }

  public static InfiniteSeekCache_Factory create(
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<PlaybackLoader> playbackLoaderProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<TimedDataRepository> timedDataRepositoryProvider,
      Provider<PlaybackQueue> playbackQueueProvider) {
    return new InfiniteSeekCache_Factory(channelEpgRepositoryProvider, playbackLoaderProvider, playableFactoryProvider, timedDataRepositoryProvider, playbackQueueProvider);
  }

  /**
   * Static entry point for building a cache from ready values without any provider. The five
   * arguments are forwarded in the same order the constructor declares them.
   */
  public static InfiniteSeekCache newInstance(
      ChannelEpgRepository channelEpgRepository, PlaybackLoader playbackLoader,
      PlayableFactory playableFactory, TimedDataRepository timedDataRepository,
      PlaybackQueue playbackQueue) {
    return new InfiniteSeekCache(channelEpgRepository, playbackLoader, playableFactory, timedDataRepository, playbackQueue);
  }
}
