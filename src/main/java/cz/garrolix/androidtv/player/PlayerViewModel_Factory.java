/*
 * Builds PlayerViewModel objects for a Dagger object graph by keeping one javax.inject Provider
 * for each of the view model's twenty-two constructor dependencies. Callers obtain the factory
 * through create or the constructor; the factory only stores the providers. Each get call then
 * asks every provider for a value and passes the results to newInstance, which calls the
 * PlayerViewModel constructor directly. The argument order in the constructor, create, get and
 * newInstance has to match the PlayerViewModel constructor parameter by parameter. Every
 * dependency has a distinct type, so a reordering breaks compilation instead of silently swapping
 * values.
 */
package cz.garrolix.androidtv.player;

import cz.garrolix.android.collector.reporter.SourcePlayReporter;
import cz.garrolix.android.common.media.controller.CollectorPlaybackUtil;
import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.controller.session.MediaSessionManager;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableConverter;
import cz.garrolix.android.entities.playable.PlayableFactory;
import cz.garrolix.android.repository.EventRepository;
import cz.garrolix.android.repository.PvrRepository;
import cz.garrolix.android.repository.channel.ChannelRepository;
import cz.garrolix.android.seekbarpreview.PreviewManager;
import cz.garrolix.android.vast.VastFreeSeek;
import cz.garrolix.android.vast.VastManager;
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository;
import cz.garrolix.androidtv.main.MainRxBus;
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so this class can be handed to any code
 * expecting a Provider<PlayerViewModel>, and each get on it yields the result of a new constructor
 * call.
 */
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  /**
   * Providers are stored rather than their values, so dependencies are resolved at each get call
   * and not when the factory is built.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<ChannelEpgRepository> channelEpgRepositoryProvider;

  private final Provider<ChannelRepository> channelsRepositoryProvider;

  private final Provider<PvrRepository> pvrRepositoryProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<ScreenManagerBus> screenManagerBusProvider;

  private final Provider<MainRxBus> mainBusProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<MediaSessionManager> mediaSessionManagerProvider;

  private final Provider<InfiniteSeekCache> infiniteSeekCacheProvider;

  private final Provider<WatchingNowBus> watchingNowBusProvider;

  private final Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider;

  private final Provider<PlayableFactory> playableFactoryProvider;

  private final Provider<PreviewManager> previewManagerProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<PlayableConverter> playableConverterProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  /**
   * Boxed Boolean here but a primitive boolean in newInstance, so the value is auto-unboxed inside
   * get; a provider returning null would throw NullPointerException there before any view model is
   * made.
   */
  private final Provider<Boolean> hasPictureInPictureSupportProvider;

  private final Provider<VastManager> vastManagerProvider;

  private final Provider<VastFreeSeek> vastFreeSeekProvider;

  private final Provider<SourcePlayReporter> sourcePlayReporterProvider;

  /**
   * Only assigns fields and calls no provider, so creating the factory triggers no dependency
   * construction and cannot fail on a missing binding until get is called.
   */
  public PlayerViewModel_Factory(Provider<EventRepository> eventRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<PvrRepository> pvrRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider, Provider<MainRxBus> mainBusProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<PinInfo> pinInfoProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<InfiniteSeekCache> infiniteSeekCacheProvider,
      Provider<WatchingNowBus> watchingNowBusProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<PreviewManager> previewManagerProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider, Provider<VastManager> vastManagerProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider,
      Provider<SourcePlayReporter> sourcePlayReporterProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.channelEpgRepositoryProvider = channelEpgRepositoryProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.pvrRepositoryProvider = pvrRepositoryProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.screenManagerBusProvider = screenManagerBusProvider;
    this.mainBusProvider = mainBusProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.infiniteSeekCacheProvider = infiniteSeekCacheProvider;
    this.watchingNowBusProvider = watchingNowBusProvider;
    this.collectorPlaybackUtilProvider = collectorPlaybackUtilProvider;
    this.playableFactoryProvider = playableFactoryProvider;
    this.previewManagerProvider = previewManagerProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.playableConverterProvider = playableConverterProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.hasPictureInPictureSupportProvider = hasPictureInPictureSupportProvider;
    this.vastManagerProvider = vastManagerProvider;
    this.vastFreeSeekProvider = vastFreeSeekProvider;
    this.sourcePlayReporterProvider = sourcePlayReporterProvider;
  }

  /**
   * Whether two get calls share dependency objects depends on how each provider scopes its values,
   * since this method queries them again every time.
   */
  @Override
  public PlayerViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in exactly this order; if
    // one throws, later providers are never called and no PlayerViewModel is built.
    return newInstance(eventRepositoryProvider.get(), channelEpgRepositoryProvider.get(), channelsRepositoryProvider.get(), pvrRepositoryProvider.get(), mediaControllerProvider.get(), screenManagerBusProvider.get(), mainBusProvider.get(), timeInfoProvider.get(), pinInfoProvider.get(), mediaSessionManagerProvider.get(), infiniteSeekCacheProvider.get(), watchingNowBusProvider.get(), collectorPlaybackUtilProvider.get(), playableFactoryProvider.get(), previewManagerProvider.get(), preferenceUtil2Provider.get(), playableConverterProvider.get(), playbackQueueProvider.get(), hasPictureInPictureSupportProvider.get(), vastManagerProvider.get(), vastFreeSeekProvider.get(), sourcePlayReporterProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory wrapping the same provider
   * instances on every call, without resolving any of them.
   */
  public static PlayerViewModel_Factory create(Provider<EventRepository> eventRepositoryProvider,
      Provider<ChannelEpgRepository> channelEpgRepositoryProvider,
      Provider<ChannelRepository> channelsRepositoryProvider,
      Provider<PvrRepository> pvrRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<ScreenManagerBus> screenManagerBusProvider, Provider<MainRxBus> mainBusProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<PinInfo> pinInfoProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<InfiniteSeekCache> infiniteSeekCacheProvider,
      Provider<WatchingNowBus> watchingNowBusProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<PlayableFactory> playableFactoryProvider,
      Provider<PreviewManager> previewManagerProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<Boolean> hasPictureInPictureSupportProvider, Provider<VastManager> vastManagerProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider,
      Provider<SourcePlayReporter> sourcePlayReporterProvider) {
    return new PlayerViewModel_Factory(eventRepositoryProvider, channelEpgRepositoryProvider, channelsRepositoryProvider, pvrRepositoryProvider, mediaControllerProvider, screenManagerBusProvider, mainBusProvider, timeInfoProvider, pinInfoProvider, mediaSessionManagerProvider, infiniteSeekCacheProvider, watchingNowBusProvider, collectorPlaybackUtilProvider, playableFactoryProvider, previewManagerProvider, preferenceUtil2Provider, playableConverterProvider, playbackQueueProvider, hasPictureInPictureSupportProvider, vastManagerProvider, vastFreeSeekProvider, sourcePlayReporterProvider);
  }

  /**
   * Takes already-resolved values and skips the providers entirely, so a caller can build a
   * PlayerViewModel from explicitly chosen dependencies; no null checks happen here, and arguments
   * are forwarded unchanged.
   */
  public static PlayerViewModel newInstance(EventRepository eventRepository,
      ChannelEpgRepository channelEpgRepository, ChannelRepository channelsRepository,
      PvrRepository pvrRepository, MediaController mediaController,
      ScreenManagerBus screenManagerBus, MainRxBus mainBus, TimeInfo timeInfo, PinInfo pinInfo,
      MediaSessionManager mediaSessionManager, InfiniteSeekCache infiniteSeekCache,
      WatchingNowBus watchingNowBus, CollectorPlaybackUtil collectorPlaybackUtil,
      PlayableFactory playableFactory, PreviewManager previewManager,
      PreferenceUtil2 preferenceUtil2, PlayableConverter playableConverter,
      PlaybackQueue playbackQueue, boolean hasPictureInPictureSupport, VastManager vastManager,
      VastFreeSeek vastFreeSeek, SourcePlayReporter sourcePlayReporter) {
    return new PlayerViewModel(eventRepository, channelEpgRepository, channelsRepository, pvrRepository, mediaController, screenManagerBus, mainBus, timeInfo, pinInfo, mediaSessionManager, infiniteSeekCache, watchingNowBus, collectorPlaybackUtil, playableFactory, previewManager, preferenceUtil2, playableConverter, playbackQueue, hasPictureInPictureSupport, vastManager, vastFreeSeek, sourcePlayReporter);
  }
}
