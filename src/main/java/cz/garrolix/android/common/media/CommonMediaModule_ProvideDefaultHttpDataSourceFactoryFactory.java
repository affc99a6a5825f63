/*
 * Dagger Factory that obtains a DefaultHttpDataSource.Factory from CommonMediaModule, handing it
 * the DefaultBandwidthMeter taken from defaultBandwidthMeterProvider. get fetches the meter on
 * each call and delegates to the static helper, and create only wraps the constructor.
 */
package cz.garrolix.android.common.media;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonMediaModule_ProvideDefaultHttpDataSourceFactoryFactory implements Factory<DefaultHttpDataSource.Factory> {
  private final CommonMediaModule module;

  private final Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider;

  public CommonMediaModule_ProvideDefaultHttpDataSourceFactoryFactory(CommonMediaModule module,
      Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider) {
    this.module = module;
    this.defaultBandwidthMeterProvider = defaultBandwidthMeterProvider;
  }

  @Override
  public DefaultHttpDataSource.Factory get() {
    // Whether the meter is shared between calls depends on the provider passed in, since this
    // factory caches nothing.
    return provideDefaultHttpDataSourceFactory(module, defaultBandwidthMeterProvider.get());
  }

  public static CommonMediaModule_ProvideDefaultHttpDataSourceFactoryFactory create(
      CommonMediaModule module, Provider<DefaultBandwidthMeter> defaultBandwidthMeterProvider) {
    return new CommonMediaModule_ProvideDefaultHttpDataSourceFactoryFactory(module, defaultBandwidthMeterProvider);
  }

  public static DefaultHttpDataSource.Factory provideDefaultHttpDataSourceFactory(
      CommonMediaModule instance, DefaultBandwidthMeter abr) {
    // The meter is passed through as abr unchanged, and a null module result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultHttpDataSourceFactory(abr));
  }
}
