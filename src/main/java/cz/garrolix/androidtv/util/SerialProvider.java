/*
 * Returns the device serial, or null when it cannot be read. On API 26 and later it calls
 * Build.getSerial() and maps a SecurityException to null. On older versions it reads Build.SERIAL
 * and maps Build.UNKNOWN to null.
 */
package cz.garrolix.androidtv.util;

import android.annotation.SuppressLint;
import android.os.Build;

public class SerialProvider {
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public String getSerial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException ignored) {
                return null;
            }
        } else {
            String serial = Build.SERIAL;
            if (Build.UNKNOWN.equals(serial)) {
                return null;
            }

            return serial;
        }
    }
}
