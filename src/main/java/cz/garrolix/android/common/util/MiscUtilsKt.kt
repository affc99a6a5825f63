package cz.garrolix.android.common.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Iterate [block] and return it's value. If block fails, repeat it up to [numOfRetries] or until block succeeds.
 * If still failing, it rethrows last exception.
 */
inline fun <T> retry(numOfRetries: Int, block: () -> T): T {
    var attempt = 1
    var lastThr: Throwable? = null
    // Post-increment makes numOfRetries = 2 allow up to 3 calls; 0 allows a single call.
    while (attempt++ <= numOfRetries + 1) {
        try {
            // Throwable is caught, so Errors are retried too; the first success returns at once.
            return block()
        } catch (thr: Throwable) {
            lastThr = thr
        }
    }
    throw lastThr!!
}

/**
 * Run [body] and ignore any exceptions.
 */
inline fun ignoreExceptions(body: () -> Unit) {
    try {
        // Only Exception is swallowed; Errors still propagate.
        body()
    } catch (thr: Exception) {
        // ignore
    }
}

fun Context.getPackageInfoCompat(flags: Int = 0): PackageInfo {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 takes PackageInfoFlags; the int overload is deprecated there.
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, flags)
    }
}
