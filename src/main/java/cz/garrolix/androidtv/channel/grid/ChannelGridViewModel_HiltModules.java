/*
 * Registers ChannelGridViewModel with Hilt's view-model lookup in two parts. KeyModule adds the
 * class name to a set of keys, and BindsModule maps that same name to the view model.
 */
package cz.garrolix.androidtv.channel.grid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChannelGridViewModel_HiltModules {
  private ChannelGridViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, or the key and the map entry will not
      // match.
      return "cz.garrolix.androidtv.channel.grid.ChannelGridViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.channel.grid.ChannelGridViewModel")
    public abstract ViewModel binds(ChannelGridViewModel vm);
  }
}
