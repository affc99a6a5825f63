/*
 * Builds MediaDrmCustomCallback instances by pairing an HTTP data source factory, taken from an
 * injected Provider, with a user agent the caller supplies on each request.
 */
package cz.garrolix.android.exoplayer.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import javax.inject.Provider;

public final class MediaDrmCustomCallback_Factory {
  private final Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider;

  public MediaDrmCustomCallback_Factory(
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider) {
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  /**
   * Resolves the provider anew on every call, so whether callbacks share one
   * DefaultHttpDataSource.Factory depends on how that provider is scoped; userAgent is passed on
   * unchanged.
   */
  public MediaDrmCustomCallback get(String userAgent) {
    return newInstance(httpDataSourceFactoryProvider.get(), userAgent);
  }

  public static MediaDrmCustomCallback_Factory create(
      Provider<DefaultHttpDataSource.Factory> httpDataSourceFactoryProvider) {
    return new MediaDrmCustomCallback_Factory(httpDataSourceFactoryProvider);
  }

  public static MediaDrmCustomCallback newInstance(DefaultHttpDataSource.Factory httpDataSourceFactory, String userAgent) {
    return new MediaDrmCustomCallback(httpDataSourceFactory, userAgent);
  }
}
