package cz.garrolix.androidtv.util

import android.content.Context
import android.content.Intent

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Starts other apps of the box.
 */
class AppLauncher @Inject constructor(
    @ApplicationContext private val context: Context,
    private val packageUtil: PackageUtil,
) {

    /**
     * Starts the wrapper that installs app updates on AOSP boxes (the box updater). Returns false
     * when it is not installed.
     */
    fun startAospWrapper(): Boolean {
        val intent = packageUtil.launchIntentForBoxUpdaterPackage ?: return false
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
