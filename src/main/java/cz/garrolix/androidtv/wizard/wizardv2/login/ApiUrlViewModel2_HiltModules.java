/*
 * Registers ApiUrlViewModel2 with Hilt's view model lookup. BindsModule maps the instance as a
 * ViewModel under the class's full name, and KeyModule adds that same name to a set of strings.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ApiUrlViewModel2_HiltModules {
  private ApiUrlViewModel2_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.wizardv2.login.ApiUrlViewModel2")
    public abstract ViewModel binds(ApiUrlViewModel2 vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.wizard.wizardv2.login.ApiUrlViewModel2";
    }
  }
}
