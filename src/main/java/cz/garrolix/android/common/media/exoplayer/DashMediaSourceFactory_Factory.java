/*
 * Builds DashMediaSourceFactory objects for Dagger from a single OkHttpDataSource.Factory. get()
 * resolves the provider each time and passes the result through newInstance to the constructor, so
 * every call produces a new DashMediaSourceFactory.
 */
package cz.garrolix.android.common.media.exoplayer;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashMediaSourceFactory_Factory implements Factory<DashMediaSourceFactory> {
  /**
   * Same dependency type that HlsMediaSourceFactory_Factory takes. Whether both receive one shared
   * OkHttp data source factory depends only on what this provider returns.
   */
  private final Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider;

  public DashMediaSourceFactory_Factory(
      Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    this.okHttpDataSourceFactoryProvider = okHttpDataSourceFactoryProvider;
  }

  @Override
  public DashMediaSourceFactory get() {
    return newInstance(okHttpDataSourceFactoryProvider.get());
  }

  public static DashMediaSourceFactory_Factory create(
      Provider<OkHttpDataSource.Factory> okHttpDataSourceFactoryProvider) {
    return new DashMediaSourceFactory_Factory(okHttpDataSourceFactoryProvider);
  }

  public static DashMediaSourceFactory newInstance(
      OkHttpDataSource.Factory okHttpDataSourceFactory) {
    return new DashMediaSourceFactory(okHttpDataSourceFactory);
  }
}
