/*
 * Builds PlaybackViewModel objects for Dagger from nine providers: the time shift repository,
 * media controller, collector playback helper, playback queue, PIN lock manager, video info
 * formatter, preferences, VAST manager and VAST free seek. The constructor and create only keep
 * the providers. get resolves all nine in constructor order and hands them to newInstance, which
 * calls the PlaybackViewModel constructor. newInstance lets callers build a view model from
 * objects they already hold, without any providers.
 */
package cz.garrolix.androidtv.playback;

import cz.garrolix.android.common.media.controller.CollectorPlaybackUtil;
import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.media.queue.PlaybackQueue;
import cz.garrolix.android.repository.TimeShiftRepository;
import cz.garrolix.android.repository.service.PinLockManager;
import cz.garrolix.android.vast.VastFreeSeek;
import cz.garrolix.android.vast.VastManager;
import cz.garrolix.android.videoinfo.VideoInfoFormatter;
import cz.garrolix.androidtv.util.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackViewModel_Factory implements Factory<PlaybackViewModel> {
  private final Provider<TimeShiftRepository> timeShiftRepositoryProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider;

  private final Provider<PlaybackQueue> playbackQueueProvider;

  private final Provider<PinLockManager> pinLockManagerProvider;

  private final Provider<VideoInfoFormatter> videoInfoFormatterProvider;

  /**
   * Named prefsProvider, but it supplies PreferenceUtil2, the same type the other factories call
   * preferences.
   */
  private final Provider<PreferenceUtil2> prefsProvider;

  private final Provider<VastManager> vastManagerProvider;

  private final Provider<VastFreeSeek> vastFreeSeekProvider;

  /**
   * No provider is resolved or checked here. A null provider surfaces as a NullPointerException
   * the first time get runs.
   */
  public PlaybackViewModel_Factory(Provider<TimeShiftRepository> timeShiftRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<VideoInfoFormatter> videoInfoFormatterProvider,
      Provider<PreferenceUtil2> prefsProvider, Provider<VastManager> vastManagerProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider) {
    this.timeShiftRepositoryProvider = timeShiftRepositoryProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.collectorPlaybackUtilProvider = collectorPlaybackUtilProvider;
    this.playbackQueueProvider = playbackQueueProvider;
    this.pinLockManagerProvider = pinLockManagerProvider;
    this.videoInfoFormatterProvider = videoInfoFormatterProvider;
    this.prefsProvider = prefsProvider;
    this.vastManagerProvider = vastManagerProvider;
    this.vastFreeSeekProvider = vastFreeSeekProvider;
  }

  @Override
  public PlaybackViewModel get() {
    // Each call yields a new PlaybackViewModel and asks every provider again, even if it was asked
    // before. Whether the media controller or playback queue is shared across view models depends
    // on how those providers are bound. The argument order must match newInstance, where prefs
    // sits seventh, between the video info formatter and the VAST manager.
    return newInstance(timeShiftRepositoryProvider.get(), mediaControllerProvider.get(), collectorPlaybackUtilProvider.get(), playbackQueueProvider.get(), pinLockManagerProvider.get(), videoInfoFormatterProvider.get(), prefsProvider.get(), vastManagerProvider.get(), vastFreeSeekProvider.get());
  }

  public static PlaybackViewModel_Factory create(
      Provider<TimeShiftRepository> timeShiftRepositoryProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<CollectorPlaybackUtil> collectorPlaybackUtilProvider,
      Provider<PlaybackQueue> playbackQueueProvider,
      Provider<PinLockManager> pinLockManagerProvider,
      Provider<VideoInfoFormatter> videoInfoFormatterProvider,
      Provider<PreferenceUtil2> prefsProvider, Provider<VastManager> vastManagerProvider,
      Provider<VastFreeSeek> vastFreeSeekProvider) {
    return new PlaybackViewModel_Factory(timeShiftRepositoryProvider, mediaControllerProvider, collectorPlaybackUtilProvider, playbackQueueProvider, pinLockManagerProvider, videoInfoFormatterProvider, prefsProvider, vastManagerProvider, vastFreeSeekProvider);
  }

  public static PlaybackViewModel newInstance(TimeShiftRepository timeShiftRepository,
      MediaController mediaController, CollectorPlaybackUtil collectorPlaybackUtil,
      PlaybackQueue playbackQueue, PinLockManager pinLockManager,
      VideoInfoFormatter videoInfoFormatter, PreferenceUtil2 prefs, VastManager vastManager,
      VastFreeSeek vastFreeSeek) {
    // Passes the arguments straight through in the same order, so this method is the one place to
    // update if the PlaybackViewModel constructor changes.
    return new PlaybackViewModel(timeShiftRepository, mediaController, collectorPlaybackUtil, playbackQueue, pinLockManager, videoInfoFormatter, prefs, vastManager, vastFreeSeek);
  }
}
