/*
 * Registers ResendActivationViewModel for Hilt: BindsModule puts it into a ViewModel map, and
 * KeyModule adds its key string to a string set.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResendActivationViewModel_HiltModules {
  private ResendActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key and the string KeyModule returns must both equal the class's fully qualified
     * name, so a rename or package move must update both.
     */
    @Binds
    @IntoMap
    @StringKey("cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationViewModel")
    public abstract ViewModel binds(ResendActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationViewModel";
    }
  }
}
