/*
 * Builds ProgressiveMediaSourceFactory objects for Dagger. Unlike the DASH and HLS factories,
 * which take an OkHttpDataSource.Factory, this one depends on ExoPlayer's
 * DefaultDataSourceFactory. get() resolves that provider on each call and passes it through
 * newInstance to the constructor, producing a new instance every time.
 */
package cz.garrolix.android.common.media.exoplayer;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressiveMediaSourceFactory_Factory implements Factory<ProgressiveMediaSourceFactory> {
  /**
   * Different data source type from the OkHttp one used for DASH and HLS, so the two kinds of
   * binding must be supplied separately.
   */
  private final Provider<DefaultDataSourceFactory> defaultDataSourceFactoryProvider;

  public ProgressiveMediaSourceFactory_Factory(
      Provider<DefaultDataSourceFactory> defaultDataSourceFactoryProvider) {
    this.defaultDataSourceFactoryProvider = defaultDataSourceFactoryProvider;
  }

  @Override
  public ProgressiveMediaSourceFactory get() {
    return newInstance(defaultDataSourceFactoryProvider.get());
  }

  public static ProgressiveMediaSourceFactory_Factory create(
      Provider<DefaultDataSourceFactory> defaultDataSourceFactoryProvider) {
    return new ProgressiveMediaSourceFactory_Factory(defaultDataSourceFactoryProvider);
  }

  public static ProgressiveMediaSourceFactory newInstance(
      DefaultDataSourceFactory defaultDataSourceFactory) {
    return new ProgressiveMediaSourceFactory(defaultDataSourceFactory);
  }
}
