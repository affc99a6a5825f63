/*
 * Checks whether the device's Android API level is at least a given value, through an injectable
 * singleton.
 */
package cz.garrolix.android.utils;

import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AndroidVersionUtil {

    @Inject
    AndroidVersionUtil() {}

    public boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
