/*
 * Builds CollectorPlaybackUtil objects for Dagger from a PlaybackReporter and a report delay, each
 * held as a Provider. get() resolves both providers and hands the values to newInstance, which
 * calls the constructor directly, so every get() returns a new instance.
 */
package cz.garrolix.android.common.media.controller;

import cz.garrolix.android.collector.reporter.PlaybackReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectorPlaybackUtil_Factory implements Factory<CollectorPlaybackUtil> {
  private final Provider<PlaybackReporter> playbackReporterProvider;

  /**
   * Boxed Integer that is unboxed to int on the way into newInstance, so a provider returning null
   * makes get() throw NullPointerException.
   */
  private final Provider<Integer> reportDelaySProvider;

  public CollectorPlaybackUtil_Factory(Provider<PlaybackReporter> playbackReporterProvider,
      Provider<Integer> reportDelaySProvider) {
    this.playbackReporterProvider = playbackReporterProvider;
    this.reportDelaySProvider = reportDelaySProvider;
  }

  @Override
  public CollectorPlaybackUtil get() {
    return newInstance(playbackReporterProvider.get(), reportDelaySProvider.get());
  }

  public static CollectorPlaybackUtil_Factory create(
      Provider<PlaybackReporter> playbackReporterProvider,
      Provider<Integer> reportDelaySProvider) {
    return new CollectorPlaybackUtil_Factory(playbackReporterProvider, reportDelaySProvider);
  }

  public static CollectorPlaybackUtil newInstance(PlaybackReporter playbackReporter,
      int reportDelayS) {
    return new CollectorPlaybackUtil(playbackReporter, reportDelayS);
  }
}
