/*
 * Same shape as the PreferenceUtil2Core factory, but it produces PreferenceUtil2: get() pulls a
 * SharedPreferences from the provider and passes it to the constructor on every call.
 * PreferenceUtil.resetPreferences constructs PreferenceUtil2 directly and does not use this
 * factory.
 */
package cz.garrolix.androidtv.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceUtil2_Factory implements Factory<PreferenceUtil2> {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceUtil2_Factory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PreferenceUtil2 get() {
        return newInstance(preferencesProvider.get());
    }

    public static PreferenceUtil2_Factory create(Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceUtil2_Factory(preferencesProvider);
    }

    public static PreferenceUtil2 newInstance(SharedPreferences preferences) {
        return new PreferenceUtil2(preferences);
    }
}
