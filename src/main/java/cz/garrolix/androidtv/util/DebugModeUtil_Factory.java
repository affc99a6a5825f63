/*
 * Creates DebugModeUtil from a single PreferenceUtil2 provider. get resolves the provider and
 * delegates to newInstance, which calls the constructor, so each get yields a new DebugModeUtil.
 */
package cz.garrolix.androidtv.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugModeUtil_Factory implements Factory<DebugModeUtil> {
  private final Provider<PreferenceUtil2> preferenceUtilProvider;

  public DebugModeUtil_Factory(Provider<PreferenceUtil2> preferenceUtilProvider) {
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public DebugModeUtil get() {
    // The provider is queried on every call, not once when the factory is created.
    return newInstance(preferenceUtilProvider.get());
  }

  public static DebugModeUtil_Factory create(Provider<PreferenceUtil2> preferenceUtilProvider) {
    return new DebugModeUtil_Factory(preferenceUtilProvider);
  }

  public static DebugModeUtil newInstance(PreferenceUtil2 preferenceUtil) {
    return new DebugModeUtil(preferenceUtil);
  }
}
