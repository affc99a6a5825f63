/*
 * Dagger factory supplying KeyModule's key string through one shared, lazily created factory
 * instance.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResendActivationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResendActivationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if provide returns null, so a null key fails at lookup instead
   * of entering the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResendActivationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create call, which builds INSTANCE once.
   */
  private static final class InstanceHolder {
    private static final ResendActivationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResendActivationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
