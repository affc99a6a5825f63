/*
 * Hands the ChangeApiUrlViewModel key string to Dagger through one shared factory. create()
 * returns the instance in InstanceHolder, and get() and provide() forward to KeyModule.provide().
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeApiUrlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChangeApiUrlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null. A string literal comes back, so the check passes.
    return Preconditions.checkNotNullFromProvides(ChangeApiUrlViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized only on the first create() call, which gives exactly one instance even when
   * threads race.
   */
  private static final class InstanceHolder {
    private static final ChangeApiUrlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeApiUrlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
