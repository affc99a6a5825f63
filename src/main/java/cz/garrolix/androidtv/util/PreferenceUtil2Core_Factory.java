/*
 * Dagger factory that creates a PreferenceUtil2Core from a SharedPreferences obtained from a
 * provider, fetching it again on each get() call. create wraps the provider, and newInstance
 * builds directly from an existing SharedPreferences instance.
 */
package cz.garrolix.androidtv.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceUtil2Core_Factory implements Factory<PreferenceUtil2Core> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceUtil2Core_Factory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferenceUtil2Core get() {
        return newInstance(preferencesProvider.get());
    }

    public static PreferenceUtil2Core_Factory create(
            Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceUtil2Core_Factory(preferencesProvider);
    }

    public static PreferenceUtil2Core newInstance(SharedPreferences preferences) {
        return new PreferenceUtil2Core(preferences);
    }
}
