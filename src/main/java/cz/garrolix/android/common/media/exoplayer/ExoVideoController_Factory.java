/*
 * Builds ExoVideoController objects for Dagger from sixteen dependencies. By name, these are the
 * ExoPlayer instance, media source creation, track selection, DRM, the render surface, audio
 * language, VAST, bandwidth metering and two boolean switches. The constructor and create() only
 * store the providers. get() resolves fifteen of them in argument order and passes the
 * SimpleExoPlayer provider through unresolved. newInstance then calls the ExoVideoController
 * constructor directly, so each get() yields a new controller.
 */
package cz.garrolix.android.common.media.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import cz.garrolix.android.common.media.AudioLanguageProvider;
import cz.garrolix.android.common.media.SurfaceRenderViewProvider;
import cz.garrolix.android.drm.DrmInfo;
import cz.garrolix.android.drm.DrmUrlUtil;
import cz.garrolix.android.exoplayer.drm.FrameworkMediaDrmWrapper;
import cz.garrolix.android.utils.ScheduledTask;
import cz.garrolix.android.vast.VastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExoVideoController_Factory implements Factory<ExoVideoController> {
  /**
   * Handed to ExoVideoController as a Provider, not as a SimpleExoPlayer, so no player is
   * requested from it when this factory's get() runs.
   */
  private final Provider<SimpleExoPlayer> simpleExoPlayerProvider;

  private final Provider<MediaSourceFactory> mediaSourceFactoryProvider;

  private final Provider<ScheduledTask> infoTaskProvider;

  private final Provider<DebugMediaSourceListener> debugMediaSourceListenerProvider;

  private final Provider<Handler> exoPlayerHandlerProvider;

  /**
   * Boxed Boolean that is unboxed to boolean for newInstance, so a null from the provider makes
   * get() throw NullPointerException. It shares its type with debugPlayerLoggingProvider, so
   * swapping the two in the constructor or create() would still compile and would silently
   * exchange the flags.
   */
  private final Provider<Boolean> displayVideoInfoProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  private final Provider<DrmInfo> drmInfoProvider;

  private final Provider<FrameworkMediaDrmWrapper> frameworkMediaDrmWrapperProvider;

  private final Provider<DrmUrlUtil> drmUrlUtilProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<SurfaceRenderViewProvider> surfaceRenderViewProvider;

  /**
   * Unlike in MediaController_Factory, audio language here is an AudioLanguageProvider object
   * resolved in get(), not a Provider passed through.
   */
  private final Provider<AudioLanguageProvider> audioLanguageProvider;

  private final Provider<VastManager> vastManagerProvider;

  private final Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider;

  /**
   * Same unboxing rule as displayVideoInfoProvider: a null value makes get() throw before any
   * controller exists.
   */
  private final Provider<Boolean> debugPlayerLoggingProvider;

  /**
   * Only stores the sixteen providers, so no player, DRM wrapper or other dependency is created
   * until get().
   */
  public ExoVideoController_Factory(Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<ScheduledTask> infoTaskProvider,
      Provider<DebugMediaSourceListener> debugMediaSourceListenerProvider,
      Provider<Handler> exoPlayerHandlerProvider, Provider<Boolean> displayVideoInfoProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider, Provider<DrmInfo> drmInfoProvider,
      Provider<FrameworkMediaDrmWrapper> frameworkMediaDrmWrapperProvider,
      Provider<DrmUrlUtil> drmUrlUtilProvider, Provider<Context> appContextProvider,
      Provider<SurfaceRenderViewProvider> surfaceRenderViewProvider,
      Provider<AudioLanguageProvider> audioLanguageProvider,
      Provider<VastManager> vastManagerProvider,
      Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider,
      Provider<Boolean> debugPlayerLoggingProvider) {
    this.simpleExoPlayerProvider = simpleExoPlayerProvider;
    this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
    this.infoTaskProvider = infoTaskProvider;
    this.debugMediaSourceListenerProvider = debugMediaSourceListenerProvider;
    this.exoPlayerHandlerProvider = exoPlayerHandlerProvider;
    this.displayVideoInfoProvider = displayVideoInfoProvider;
    this.trackSelectorProvider = trackSelectorProvider;
    this.drmInfoProvider = drmInfoProvider;
    this.frameworkMediaDrmWrapperProvider = frameworkMediaDrmWrapperProvider;
    this.drmUrlUtilProvider = drmUrlUtilProvider;
    this.appContextProvider = appContextProvider;
    this.surfaceRenderViewProvider = surfaceRenderViewProvider;
    this.audioLanguageProvider = audioLanguageProvider;
    this.vastManagerProvider = vastManagerProvider;
    this.defaultBandwidthMeterProvider = defaultBandwidthMeterProvider;
    this.debugPlayerLoggingProvider = debugPlayerLoggingProvider;
  }

  @Override
  public ExoVideoController get() {
    // Arguments are evaluated left to right, so the media source factory is resolved first and the
    // debug logging flag last. If any provider throws, the later ones are not called and no
    // controller is built. The first argument is deliberately the player provider itself, without
    // get().
    return newInstance(simpleExoPlayerProvider, mediaSourceFactoryProvider.get(), infoTaskProvider.get(), debugMediaSourceListenerProvider.get(), exoPlayerHandlerProvider.get(), displayVideoInfoProvider.get(), trackSelectorProvider.get(), drmInfoProvider.get(), frameworkMediaDrmWrapperProvider.get(), drmUrlUtilProvider.get(), appContextProvider.get(), surfaceRenderViewProvider.get(), audioLanguageProvider.get(), vastManagerProvider.get(), defaultBandwidthMeterProvider.get(), debugPlayerLoggingProvider.get());
  }

  public static ExoVideoController_Factory create(
      Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      Provider<MediaSourceFactory> mediaSourceFactoryProvider,
      Provider<ScheduledTask> infoTaskProvider,
      Provider<DebugMediaSourceListener> debugMediaSourceListenerProvider,
      Provider<Handler> exoPlayerHandlerProvider, Provider<Boolean> displayVideoInfoProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider, Provider<DrmInfo> drmInfoProvider,
      Provider<FrameworkMediaDrmWrapper> frameworkMediaDrmWrapperProvider,
      Provider<DrmUrlUtil> drmUrlUtilProvider, Provider<Context> appContextProvider,
      Provider<SurfaceRenderViewProvider> surfaceRenderViewProvider,
      Provider<AudioLanguageProvider> audioLanguageProvider,
      Provider<VastManager> vastManagerProvider,
      Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider,
      Provider<Boolean> debugPlayerLoggingProvider) {
    return new ExoVideoController_Factory(simpleExoPlayerProvider, mediaSourceFactoryProvider, infoTaskProvider, debugMediaSourceListenerProvider, exoPlayerHandlerProvider, displayVideoInfoProvider, trackSelectorProvider, drmInfoProvider, frameworkMediaDrmWrapperProvider, drmUrlUtilProvider, appContextProvider, surfaceRenderViewProvider, audioLanguageProvider, vastManagerProvider, defaultBandwidthMeterProvider, debugPlayerLoggingProvider);
  }

  /**
   * Takes primitive booleans, so a caller outside Dagger passes plain flags with no null case. The
   * player still arrives as a Provider.
   */
  public static ExoVideoController newInstance(Provider<SimpleExoPlayer> simpleExoPlayerProvider,
      MediaSourceFactory mediaSourceFactory, ScheduledTask infoTask,
      DebugMediaSourceListener debugMediaSourceListener, Handler exoPlayerHandler,
      boolean displayVideoInfo, DefaultTrackSelector trackSelector, DrmInfo drmInfo,
      FrameworkMediaDrmWrapper frameworkMediaDrmWrapper, DrmUrlUtil drmUrlUtil,
      Context appContext, SurfaceRenderViewProvider surfaceRenderViewProvider,
      AudioLanguageProvider audioLanguageProvider, VastManager vastManager,
      DefaultBandwidthMeter defaultBandwidthMeter, boolean debugPlayerLogging) {
    return new ExoVideoController(simpleExoPlayerProvider, mediaSourceFactory, infoTask, debugMediaSourceListener, exoPlayerHandler, displayVideoInfo, trackSelector, drmInfo, frameworkMediaDrmWrapper, drmUrlUtil, appContext, surfaceRenderViewProvider, audioLanguageProvider, vastManager, defaultBandwidthMeter, debugPlayerLogging);
  }
}
