package cz.garrolix.androidtv.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named

@Reusable
class GooglePlayStoreUtil @Inject constructor(
    @ApplicationContext private val context: Context,
    private val packageManager: PackageManager,
    @Named("package_name_release")
    private val packageNameRelease: String,
) {
    fun launch(appPackageName: String): Boolean {
        var launched = false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
        // If no listed activity belongs to the store package, nothing starts and false is
        // returned.
        val list = packageManager.queryIntentActivities(intent, 0)
        for (info in list) {
            val packageName = info.activityInfo.applicationInfo.packageName
            if (packageName == "com.android.vending") {
                val key = info.activityInfo
                val component = ComponentName(key.applicationInfo.packageName, key.name)
                // NEW_TASK is required because the application context, not an activity, starts
                // the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // An explicit component sends the intent straight to the store, with no chooser
                // among other market handlers.
                intent.component = component
                context.startActivity(intent)
                launched = true
                break
            }
        }
        return launched
    }

    fun launchThisApp() = launch(packageNameRelease)
}
