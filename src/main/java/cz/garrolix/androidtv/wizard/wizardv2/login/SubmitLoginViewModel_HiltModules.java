/*
 * Registers SubmitLoginViewModel with Hilt. KeyModule adds its fully qualified class name to a set
 * of view-model keys. BindsModule puts the instance, typed as ViewModel, into a map under that
 * same string.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubmitLoginViewModel_HiltModules {
  /**
   * Private constructor, so the holder class is never instantiated.
   */
  private SubmitLoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginViewModel")
    public abstract ViewModel binds(SubmitLoginViewModel vm);
  }
}
