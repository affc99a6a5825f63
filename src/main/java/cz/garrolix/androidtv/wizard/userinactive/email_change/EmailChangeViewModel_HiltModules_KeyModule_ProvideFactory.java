/*
 * Supplies the EmailChangeViewModel key string to Dagger through one shared, stateless factory
 * instance.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmailChangeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EmailChangeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module method returns null, rather than passing null
   * on.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EmailChangeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on the first create call, which builds the single instance
   * lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final EmailChangeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailChangeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
