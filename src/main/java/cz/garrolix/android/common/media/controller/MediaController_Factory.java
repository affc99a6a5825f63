/*
 * Assembles a MediaController for Dagger from fifteen dependencies, each held as a Provider. The
 * constructor and create() only store the providers, and nothing is resolved until get(). get()
 * pulls a value from thirteen of them, passes the audio language and device type providers through
 * unresolved, and forwards everything positionally to newInstance and on to the MediaController
 * constructor. Each get() builds a new controller, and the dependencies it receives are whatever
 * the providers hand out at that moment.
 */
package cz.garrolix.android.common.media.controller;

import cz.garrolix.android.common.media.DeviceType;
import cz.garrolix.android.common.media.MediaPlayer;
import cz.garrolix.android.common.media.controller.session.MediaSessionManager;
import cz.garrolix.android.common.media.loader.PlaybackLoader;
import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.util.ConnectionRegainedObserverFactory;
import cz.garrolix.android.common.util.PinInfo;
import cz.garrolix.android.entities.playable.PlayableConverter;
import cz.garrolix.android.utils.netinfo.NetInfo;
import cz.garrolix.android.vast.VastFreeSeek;
import cz.garrolix.android.vast.VastManager;
import cz.garrolix.android.vast.VastPreRoll;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaController_Factory implements Factory<MediaController> {
  private final Provider<MediaPlayer> mainPlayerProvider;

  private final Provider<AudioFocusManager> audioFocusManagerProvider;

  private final Provider<MediaSessionManager> mediaSessionManagerProvider;

  private final Provider<PlaybackLoader> playbackLoaderProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<PinInfo> pinInfoProvider;

  private final Provider<NetInfo> netInfoProvider;

  private final Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider;

  /**
   * MediaController receives this Provider itself rather than a String, so the language value is
   * not fixed when this factory's get() runs.
   */
  private final Provider<String> audioLanguageProvider;

  /**
   * Passed through as a Provider for the same reason as the audio language provider: the
   * DeviceType is not fetched by this factory.
   */
  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<PlayableConverter> playableConverterProvider;

  private final Provider<ConnectionRegainedObserverFactory> connectionRegainedObserverFactoryProvider;

  private final Provider<VastManager> vastManagerProvider;

  private final Provider<VastFreeSeek> vastFreeSeekProvider;

  private final Provider<VastPreRoll> vastPreRollProvider;

  /**
   * Only stores the providers without calling any of them, so creating the factory creates no
   * dependency.
   */
  public MediaController_Factory(Provider<MediaPlayer> mainPlayerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<PlaybackLoader> playbackLoaderProvider, Provider<TimeInfo> timeInfoProvider,
      Provider<PinInfo> pinInfoProvider, Provider<NetInfo> netInfoProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<String> audioLanguageProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<ConnectionRegainedObserverFactory> connectionRegainedObserverFactoryProvider,
      Provider<VastManager> vastManagerProvider, Provider<VastFreeSeek> vastFreeSeekProvider,
      Provider<VastPreRoll> vastPreRollProvider) {
    this.mainPlayerProvider = mainPlayerProvider;
    this.audioFocusManagerProvider = audioFocusManagerProvider;
    this.mediaSessionManagerProvider = mediaSessionManagerProvider;
    this.playbackLoaderProvider = playbackLoaderProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.pinInfoProvider = pinInfoProvider;
    this.netInfoProvider = netInfoProvider;
    this.collectorPlaybackUtilProvider = collectorPlaybackUtilProvider;
    this.audioLanguageProvider = audioLanguageProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.playableConverterProvider = playableConverterProvider;
    this.connectionRegainedObserverFactoryProvider = connectionRegainedObserverFactoryProvider;
    this.vastManagerProvider = vastManagerProvider;
    this.vastFreeSeekProvider = vastFreeSeekProvider;
    this.vastPreRollProvider = vastPreRollProvider;
  }

  @Override
  public MediaController get() {
    // Java evaluates these arguments left to right, so the MediaPlayer is obtained first and the
    // VastPreRoll last. If any provider throws, the later ones are not called and no controller is
    // made. The audio language and device type providers are deliberately passed without get(),
    // matching the Provider parameters of newInstance.
    return newInstance(mainPlayerProvider.get(), audioFocusManagerProvider.get(), mediaSessionManagerProvider.get(), playbackLoaderProvider.get(), timeInfoProvider.get(), pinInfoProvider.get(), netInfoProvider.get(), collectorPlaybackUtilProvider.get(), audioLanguageProvider, deviceTypeProvider, playableConverterProvider.get(), connectionRegainedObserverFactoryProvider.get(), vastManagerProvider.get(), vastFreeSeekProvider.get(), vastPreRollProvider.get());
  }

  /**
   * Same as calling the constructor. The parameter list and its order mirror the constructor
   * exactly.
   */
  public static MediaController_Factory create(Provider<MediaPlayer> mainPlayerProvider,
      Provider<AudioFocusManager> audioFocusManagerProvider,
      Provider<MediaSessionManager> mediaSessionManagerProvider,
      Provider<PlaybackLoader> playbackLoaderProvider, Provider<TimeInfo> timeInfoProvider,
      Provider<PinInfo> pinInfoProvider, Provider<NetInfo> netInfoProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<String> audioLanguageProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<PlayableConverter> playableConverterProvider,
      Provider<ConnectionRegainedObserverFactory> connectionRegainedObserverFactoryProvider,
      Provider<VastManager> vastManagerProvider, Provider<VastFreeSeek> vastFreeSeekProvider,
      Provider<VastPreRoll> vastPreRollProvider) {
    return new MediaController_Factory(mainPlayerProvider, audioFocusManagerProvider, mediaSessionManagerProvider, playbackLoaderProvider, timeInfoProvider, pinInfoProvider, netInfoProvider, collectorPlaybackUtilProvider, audioLanguageProvider, deviceTypeProvider, playableConverterProvider, connectionRegainedObserverFactoryProvider, vastManagerProvider, vastFreeSeekProvider, vastPreRollProvider);
  }

  /**
   * Calls the MediaController constructor directly with already resolved values. This lets a
   * caller build a controller outside the provider graph, for example in a test, as long as the
   * two Provider arguments are supplied.
   */
  public static MediaController newInstance(MediaPlayer mainPlayer,
      AudioFocusManager audioFocusManager, MediaSessionManager mediaSessionManager,
      PlaybackLoader playbackLoader, TimeInfo timeInfo, PinInfo pinInfo, NetInfo netInfo,
      CollectorPlaybackUtil collectorPlaybackUtil, Provider<String> audioLanguageProvider,
      Provider<DeviceType> deviceTypeProvider, PlayableConverter playableConverter,
      ConnectionRegainedObserverFactory connectionRegainedObserverFactory, VastManager vastManager,
      VastFreeSeek vastFreeSeek, VastPreRoll vastPreRoll) {
    return new MediaController(mainPlayer, audioFocusManager, mediaSessionManager, playbackLoader, timeInfo, pinInfo, netInfo, collectorPlaybackUtil, audioLanguageProvider, deviceTypeProvider, playableConverter, connectionRegainedObserverFactory, vastManager, vastFreeSeek, vastPreRoll);
  }
}
