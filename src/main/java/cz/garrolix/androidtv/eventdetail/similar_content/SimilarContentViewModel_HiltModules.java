/*
 * Registers SimilarContentViewModel for Hilt's view-model lookup. BindsModule puts the view model
 * into a map keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of known keys.
 */
package cz.garrolix.androidtv.eventdetail.similar_content;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SimilarContentViewModel_HiltModules {
  private SimilarContentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.eventdetail.similar_content.SimilarContentViewModel")
    public abstract ViewModel binds(SimilarContentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must match the StringKey above exactly, or the key will not find the map
     * entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.eventdetail.similar_content.SimilarContentViewModel";
    }
  }
}
