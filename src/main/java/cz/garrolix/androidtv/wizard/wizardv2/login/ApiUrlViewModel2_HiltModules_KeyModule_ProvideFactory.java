/*
 * Hands the ApiUrlViewModel2 key string to Dagger through one shared factory. create() returns the
 * InstanceHolder instance, and get() and provide() forward to KeyModule.provide().
 */
package cz.garrolix.androidtv.wizard.wizardv2.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiUrlViewModel2_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ApiUrlViewModel2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws on a null return. The module returns a literal, so it never throws here.
    return Preconditions.checkNotNullFromProvides(ApiUrlViewModel2_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ApiUrlViewModel2_HiltModules_KeyModule_ProvideFactory INSTANCE = new ApiUrlViewModel2_HiltModules_KeyModule_ProvideFactory();
  }
}
