/*
 * Builds CleanUtil from eight providers. create stores them. get resolves seven of them at once
 * and wraps the MediaController provider in a Lazy. newInstance then passes everything to the
 * CleanUtil constructor in the same order. Every get call produces a new CleanUtil and a new Lazy,
 * so nothing is cached at the factory level.
 */
package cz.garrolix.androidtv.util;

import android.content.Context;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.repository.base.BaseRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;
import cz.garrolix.androidtv.homescreen.ContinueWatchingAutoplayStatus;
import cz.garrolix.androidtv.repository.epg.EpgRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanUtil_Factory implements Factory<CleanUtil> {
  private final Provider<EpgRepository> epgRepositoryProvider;

  /**
   * The factory never calls this provider itself; get turns it into a Lazy, so the MediaController
   * is requested only when CleanUtil first asks for it.
   */
  private final Provider<MediaController> mediaControllerLazyProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ChannelEpgRepository> channelEpgRepositoryProvider;

  private final Provider<ContinueWatchingAutoplayStatus> continueWatchingAutoplayStatusProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Context> contextProvider;

  public CleanUtil_Factory(Provider<EpgRepository> epgRepositoryProvider,
      Provider<MediaController> mediaControllerLazyProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<ContinueWatchingAutoplayStatus> continueWatchingAutoplayStatusProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Context> contextProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.mediaControllerLazyProvider = mediaControllerLazyProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.channelEpgRepositoryProvider = channelEpgRepositoryProvider;
    this.continueWatchingAutoplayStatusProvider = continueWatchingAutoplayStatusProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CleanUtil get() {
    // Seven dependencies are fetched here, before CleanUtil exists, so a failure in any of those
    // providers appears at construction time; only the MediaController is left unresolved.
    return newInstance(
        epgRepositoryProvider.get(),
        DoubleCheck.lazy(mediaControllerLazyProvider),
        baseRepositoryProvider.get(),
        channelEpgRepositoryProvider.get(),
        continueWatchingAutoplayStatusProvider.get(),
        playbackQueueProvider.get(),
        channelRepositoryProvider.get(),
        contextProvider.get());
  }

  public static CleanUtil_Factory create(Provider<EpgRepository> epgRepositoryProvider,
      Provider<MediaController> mediaControllerLazyProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<ContinueWatchingAutoplayStatus> continueWatchingAutoplayStatusProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<ChannelRepository> channelRepositoryProvider, Provider<Context> contextProvider) {
    return new CleanUtil_Factory(epgRepositoryProvider, mediaControllerLazyProvider, baseRepositoryProvider, channelEpgRepositoryProvider, continueWatchingAutoplayStatusProvider, playbackQueueProvider, channelRepositoryProvider, contextProvider);
  }

  /**
   * Takes already-resolved values, so a CleanUtil can be built without providers, but the
   * MediaController must still be passed wrapped in a Lazy.
   */
  public static CleanUtil newInstance(EpgRepository epgRepository,
      Lazy<MediaController> mediaControllerLazy, BaseRepository baseRepository,
      ChannelEpgRepository channelEpgRepository,
      ContinueWatchingAutoplayStatus continueWatchingAutoplayStatus, PlaybackQueue playbackQueue,
      ChannelRepository channelRepository, Context context) {
    return new CleanUtil(epgRepository, mediaControllerLazy, baseRepository, channelEpgRepository, continueWatchingAutoplayStatus, playbackQueue, channelRepository, context);
  }
}
