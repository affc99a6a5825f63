/*
 * Registers ChangeApiUrlViewModel with Hilt's view model lookup. BindsModule maps the instance as
 * a ViewModel under the class's full name, and KeyModule adds that same name to a set of strings.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeApiUrlViewModel_HiltModules {
  private ChangeApiUrlViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string in KeyModule.provide() must stay identical so that the map entry and
     * the set entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ChangeApiUrlViewModel")
    public abstract ViewModel binds(ChangeApiUrlViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ChangeApiUrlViewModel";
    }
  }
}
