/*
 * Registers EmailChangeViewModel through two Dagger modules. One adds its class name to a set of
 * strings, and the other puts the ViewModel into a map under that same string key.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EmailChangeViewModel_HiltModules {
  private EmailChangeViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey below exactly, so renaming or moving the class means updating
      // both.
      return "cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeViewModel")
    public abstract ViewModel binds(EmailChangeViewModel vm);
  }
}
