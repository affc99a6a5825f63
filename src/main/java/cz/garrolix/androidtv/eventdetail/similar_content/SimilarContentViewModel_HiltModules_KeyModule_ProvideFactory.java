/*
 * Dagger factory that supplies the SimilarContentViewModel key string by delegating to
 * KeyModule.provide.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SimilarContentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SimilarContentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when the holder class is first loaded, because the
    // factory keeps no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide ever returns null.
    return Preconditions.checkNotNullFromProvides(SimilarContentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SimilarContentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SimilarContentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
