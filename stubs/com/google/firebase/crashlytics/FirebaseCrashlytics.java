// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (the served artifact pulls about 13 more AARs): log lines and
// non-fatal exceptions go to the device log instead of a crash report.
package com.google.firebase.crashlytics;

import android.util.Log;

/** getInstance(), log() and recordException() only. */
public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A line of the crash log. */
    public void log(String message) {
        Log.i(TAG, message);
    }

    /** A non-fatal exception. */
    public void recordException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }
}
