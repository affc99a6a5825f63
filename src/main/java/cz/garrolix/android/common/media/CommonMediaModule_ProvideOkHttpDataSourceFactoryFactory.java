/*
 * Dagger Factory that obtains an OkHttpDataSource.Factory from CommonMediaModule using the
 * OkHttpClient supplied by okHttpClientProvider. get fetches the client and delegates to the
 * static helper, and create only wraps the constructor.
 */
package cz.garrolix.android.common.media;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonMediaModule_ProvideOkHttpDataSourceFactoryFactory implements Factory<OkHttpDataSource.Factory> {
  private final CommonMediaModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommonMediaModule_ProvideOkHttpDataSourceFactoryFactory(CommonMediaModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttpDataSource.Factory get() {
    // The client comes from the provider on every call, and no result is stored here.
    return provideOkHttpDataSourceFactory(module, okHttpClientProvider.get());
  }

  public static CommonMediaModule_ProvideOkHttpDataSourceFactoryFactory create(
      CommonMediaModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CommonMediaModule_ProvideOkHttpDataSourceFactoryFactory(module, okHttpClientProvider);
  }

  public static OkHttpDataSource.Factory provideOkHttpDataSourceFactory(CommonMediaModule instance,
      OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpDataSourceFactory(okHttpClient));
  }
}
