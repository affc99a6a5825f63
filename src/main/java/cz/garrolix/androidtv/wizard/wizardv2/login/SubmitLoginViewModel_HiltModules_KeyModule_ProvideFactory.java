/*
 * Dagger factory for the key string of SubmitLoginViewModel. get() and provide() both return the
 * KeyModule string after a non-null check. create() always hands out one shared instance.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubmitLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubmitLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubmitLoginViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only when create() first touches it, which gives a lock-free singleton through JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final SubmitLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubmitLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
