/*
 * Dagger Factory that obtains a DefaultTrackSelector from CommonMediaModule using a Context from
 * contextProvider. get delegates to the static helper on every call, and create only wraps the
 * constructor.
 */
package cz.garrolix.android.common.media;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonMediaModule_ProvideTrackSelectorFactory implements Factory<DefaultTrackSelector> {
  private final CommonMediaModule module;

  private final Provider<Context> contextProvider;

  public CommonMediaModule_ProvideTrackSelectorFactory(CommonMediaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultTrackSelector get() {
    // No selector is cached here, so each get reaches the module again.
    return provideTrackSelector(module, contextProvider.get());
  }

  public static CommonMediaModule_ProvideTrackSelectorFactory create(CommonMediaModule module,
      Provider<Context> contextProvider) {
    return new CommonMediaModule_ProvideTrackSelectorFactory(module, contextProvider);
  }

  public static DefaultTrackSelector provideTrackSelector(CommonMediaModule instance,
      Context context) {
    // A null module result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackSelector(context));
  }
}
