/*
 * Asks the package manager whether any activity can handle an intent, so callers can check before
 * starting it; it keeps only the application context.
 */
package cz.garrolix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.hilt.android.qualifiers.ApplicationContext;

@Singleton
public class IntentChecker {

    private final Context mContext;

    @Inject
    IntentChecker(@ApplicationContext Context context) {
        mContext = context;
    }

    /**
     * True when at least one installed activity can handle the intent.
     */
    public boolean checkIntent(Intent intent) {
        PackageManager packageManager = mContext.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, as startActivity
        // with an implicit intent needs.
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
