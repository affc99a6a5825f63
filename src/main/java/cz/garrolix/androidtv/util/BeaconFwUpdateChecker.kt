/*
 * Checks a remote firmware listing for this device and hands over to a separate updater app when a
 * newer version exists. The URL is built from the router type, a fixed name and
 * Build.VERSION.INCREMENTAL. It is fetched on the IO dispatcher inside the activity's lifecycle
 * scope, and the reply is parsed as JSON. Only a strictly greater version switches to the main
 * thread, launches the updater and finishes the activity.
 */
package cz.garrolix.androidtv.util

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import cz.garrolix.androidtv.app.ThisDevice

import java.io.IOException
import java.math.BigInteger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import timber.log.Timber

class BeaconFwUpdateChecker @Inject constructor(private val packageManager: PackageManager) {

    fun startUpdaterIfFwUpdateAvailable(
        activity: FragmentActivity) {
        val url = FirmwareUrlProvider()
            .getFirmwareUrl(ThisDevice.Device().routerType, "gomax", Build.VERSION.INCREMENTAL)
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()

        // The coroutine belongs to the activity's lifecycleScope, so it is cancelled along with
        // that lifecycle.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // An IOException or an empty body ends the check after, at most, a warning log.
            val body = try {
                client.newCall(request).execute().body?.string()
            } catch (e: IOException) {
                Timber.w(e, "Firmware update check failed")
                null
            } ?: return@launch
            // A null result from a parse error counts the same as "no update".
            if (this@BeaconFwUpdateChecker.isUpdateAvailable(body) == true) {
                withContext(Dispatchers.Main) {
                    this@BeaconFwUpdateChecker.startUpdater(activity)
                }
            }
        }
    }

    /**
     * Compares the first "firmware" entry's version with the build's incremental version as
     * integers. For example, "120" against "119" gives true. Non-numeric text, missing keys or an
     * empty array throw, and the result becomes null.
     */
    private fun isUpdateAvailable(string: String): Boolean? =
        kotlin.runCatching {
            val reader = JSONObject(string)
            val firmware = reader.getJSONArray("firmware").get(0) as JSONObject
            val versionStr = firmware.getString("version")

            Timber.d("reader: $reader")
            Timber.d("firmware: $firmware")
            Timber.d("versionStr: $versionStr")

            val currentVersion =  BigInteger(Build.VERSION.INCREMENTAL ?: return false)
            val stbVersion = BigInteger(versionStr)
            stbVersion > currentVersion
        }.getOrNull()

    /**
     * Returns false, leaving the activity open, when the updater package has no launch intent.
     */
    private fun startUpdater(activity: FragmentActivity): Boolean {
        return packageManager.getLaunchIntentForPackage("cz.garrolix.updater")?.let {
            it.addCategory(Intent.CATEGORY_LAUNCHER)
            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(it)
            activity.finish()
            true
        } ?: false
    }

}
