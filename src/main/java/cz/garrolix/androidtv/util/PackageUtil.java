/*
 * Builds launch intents for installed packages through PackageManager and adds the launcher
 * category and a no-animation flag to each one, with a shortcut for the box updater package.
 */
package cz.garrolix.androidtv.util;

import android.content.Intent;
import android.content.pm.PackageManager;

import dagger.Reusable;

import javax.inject.Inject;

@Reusable
public class PackageUtil {

    private static final String BOX_UPDATER_PACKAGE = "cz.garrolix.updater";

    private final PackageManager mPackageManager;

    @Inject
    public PackageUtil(PackageManager packageManager) {
        mPackageManager = packageManager;
    }

    public Intent getLaunchIntentForPackage(String packageName) {
        // PackageManager returns null when the package is not installed or has no launchable
        // activity, and that null goes straight back to the caller, so callers must check for it.
        Intent i = mPackageManager.getLaunchIntentForPackage(packageName);

        if (i != null) {
            i.addCategory("android.intent.category.LAUNCHER");
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }

        return i;
    }

    public Intent getLaunchIntentForBoxUpdaterPackage() {
        return getLaunchIntentForPackage(BOX_UPDATER_PACKAGE);
    }
}
