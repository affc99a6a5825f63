/*
 * Builds HlsMediaSourceFactory objects for Dagger in the same shape as the DASH factory, from one
 * OkHttpDataSource.Factory. get() resolves that provider on every call and passes the value
 * through newInstance to the constructor, so each call returns a new HlsMediaSourceFactory.
 */
package cz.garrolix.android.common.media.exoplayer;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HlsMediaSourceFactory_Factory implements Factory<HlsMediaSourceFactory> {
  /**
   * The only dependency. What get() returns wraps exactly the OkHttp data source factory this
   * provider supplies at that call.
   */
  private final Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider;

  public HlsMediaSourceFactory_Factory(
      Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    this.okHttpDataSourceFactoryProvider = okHttpDataSourceFactoryProvider;
  }

  @Override
  public HlsMediaSourceFactory get() {
    return newInstance(okHttpDataSourceFactoryProvider.get());
  }

  public static HlsMediaSourceFactory_Factory create(
      Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    return new HlsMediaSourceFactory_Factory(okHttpDataSourceFactoryProvider);
  }

  public static HlsMediaSourceFactory newInstance(
      OkHttpDataSource.Factory okHttpDataSourceFactory) {
    return new HlsMediaSourceFactory(okHttpDataSourceFactory);
  }
}
