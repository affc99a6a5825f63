/*
 * Supplies SubtitleStyleableImpl instances from an application context provider and a
 * PreferenceUtil2Core provider. get reads both providers and passes them to newInstance, which
 * constructs a new object on every call.
 */
package cz.garrolix.androidtv.playback.subtitle;

import android.content.Context;

import cz.garrolix.androidtv.util.PreferenceUtil2Core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubtitleStyleableImpl_Factory implements Factory<SubtitleStyleableImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<PreferenceUtil2Core> preferencesProvider;

  public SubtitleStyleableImpl_Factory(Provider<Context> appContextProvider,
      Provider<PreferenceUtil2Core> preferencesProvider) {
    this.appContextProvider = appContextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SubtitleStyleableImpl get() {
    // The context is read before the preferences, matching the constructor's parameter order.
    return newInstance(appContextProvider.get(), preferencesProvider.get());
  }

  public static SubtitleStyleableImpl_Factory create(Provider<Context> appContextProvider,
      Provider<PreferenceUtil2Core> preferencesProvider) {
    return new SubtitleStyleableImpl_Factory(appContextProvider, preferencesProvider);
  }

  public static SubtitleStyleableImpl newInstance(Context appContext,
      PreferenceUtil2Core preferences) {
    return new SubtitleStyleableImpl(appContext, preferences);
  }
}
