/*
 * Hands the LoginWelcomeViewModel key string to Dagger through a single shared factory. create()
 * returns the one instance in InstanceHolder, and both get() and provide() forward to
 * KeyModule.provide().
 */
package cz.garrolix.androidtv.wizard.wizardv2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginWelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LoginWelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null. The module returns a string
    // literal, so the check always passes.
    return Preconditions.checkNotNullFromProvides(LoginWelcomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialized only on the first create() call, and the JVM runs that
   * initialization once across threads.
   */
  private static final class InstanceHolder {
    private static final LoginWelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginWelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
