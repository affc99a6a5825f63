/*
 * Dagger factory for UserServiceUtil. get() pulls a SessionData and a PreferenceUtil2 from their
 * providers and passes both to the constructor, building a new instance on each call. create wraps
 * the two providers, and newInstance constructs from dependencies that are already resolved.
 */
package cz.garrolix.androidtv.util;

import cz.garrolix.android.repository.session.SessionData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserServiceUtil_Factory implements Factory<UserServiceUtil> {
    private final Provider<SessionData> sessionDataProvider;

    private final Provider<PreferenceUtil2> preferenceUtil2Provider;

    public UserServiceUtil_Factory(Provider<SessionData> sessionDataProvider,
            Provider<PreferenceUtil2> preferenceUtil2Provider) {
        this.sessionDataProvider = sessionDataProvider;
        this.preferenceUtil2Provider = preferenceUtil2Provider;
    }

    @Override
    public UserServiceUtil get() {
        // Both providers are queried on every call, so the session data passed in is whatever its
        // provider yields at that moment.
        return newInstance(sessionDataProvider.get(), preferenceUtil2Provider.get());
    }

    public static UserServiceUtil_Factory create(Provider<SessionData> sessionDataProvider,
            Provider<PreferenceUtil2> preferenceUtil2Provider) {
        return new UserServiceUtil_Factory(sessionDataProvider, preferenceUtil2Provider);
    }

    public static UserServiceUtil newInstance(SessionData sessionData,
            PreferenceUtil2 preferenceUtil2) {
        return new UserServiceUtil(sessionData, preferenceUtil2);
    }
}
