/*
 * Registers LoginWelcomeViewModel with Hilt's view model lookup. BindsModule puts the instance
 * into a map of ViewModel keyed by the class's full name, and KeyModule adds that same name to a
 * set of strings.
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginWelcomeViewModel_HiltModules {
  private LoginWelcomeViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeViewModel")
    public abstract ViewModel binds(LoginWelcomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeViewModel";
    }
  }
}
