/*
 * Dagger Factory that obtains an ExoPlayer DefaultBandwidthMeter from CommonMediaModule, passing
 * it a Handler and a Context taken from two providers. get fetches both dependencies on each call
 * and delegates to the static provideDefaultBandwidthMeter. create only wraps the constructor.
 */
package cz.garrolix.android.common.media;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonMediaModule_ProvideDefaultBandwidthMeterFactory implements Factory<DefaultBandwidthMeter> {
  private final CommonMediaModule module;

  private final Provider<Handler> exoPlayerHandlerProvider;

  private final Provider<Context> contextProvider;

  public CommonMediaModule_ProvideDefaultBandwidthMeterFactory(CommonMediaModule module,
      Provider<Handler> exoPlayerHandlerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.exoPlayerHandlerProvider = exoPlayerHandlerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultBandwidthMeter get() {
    // The Handler is fetched before the Context, matching the module method's argument order, and
    // this factory keeps no instance, so each get calls the module again.
    return provideDefaultBandwidthMeter(module, exoPlayerHandlerProvider.get(), contextProvider.get());
  }

  public static CommonMediaModule_ProvideDefaultBandwidthMeterFactory create(
      CommonMediaModule module, Provider<Handler> exoPlayerHandlerProvider,
      Provider<Context> contextProvider) {
    return new CommonMediaModule_ProvideDefaultBandwidthMeterFactory(module, exoPlayerHandlerProvider, contextProvider);
  }

  public static DefaultBandwidthMeter provideDefaultBandwidthMeter(CommonMediaModule instance,
      Handler exoPlayerHandler, Context context) {
    // A null result from the module throws NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultBandwidthMeter(exoPlayerHandler, context));
  }
}
