/*
 * Hilt module installed in the singleton component. Each provider gets its object from the
 * application context, either directly, through another provided object (DisplayMetrics comes from
 * Resources), or through SecureSettingsUtil for the device id. No method has a scope annotation,
 * so Hilt runs the provider again on each injection request.
 */
package cz.garrolix.android.common.util

import android.accounts.AccountManager
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * System services and other objects of the Android framework, taken from the application context.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonAndroidModule {

    @Provides
    fun provideResources(@ApplicationContext context: Context): Resources = context.resources

    /**
     * Depends on provideResources, so these are the metrics of the application context's resources
     * and do not follow any activity's configuration.
     */
    @Provides
    fun provideDisplayMetrics(resources: Resources): DisplayMetrics = resources.displayMetrics

    @Provides
    fun providePackageManager(@ApplicationContext context: Context): PackageManager = context.packageManager

    @Provides
    fun provideContentResolver(@ApplicationContext context: Context): ContentResolver = context.contentResolver

    /**
     * The app's default preferences, the same file PreferenceUtil reads.
     */
    @Provides
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    fun provideAccountManager(@ApplicationContext context: Context): AccountManager = AccountManager.get(context)

    /**
     * getInstance returns one shared instance per process, so senders and receivers injected in
     * different places use the same manager.
     */
    @Provides
    fun provideLocalBroadcastManager(@ApplicationContext context: Context): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    /**
     * getSystemService returns Object, hence the cast. Because the return type is non-null, a null
     * service ends in an exception here rather than a null injection. The same holds for the next
     * three providers.
     */
    @Provides
    fun provideConnectivityManager(@ApplicationContext context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Provides
    fun provideActivityManager(@ApplicationContext context: Context): ActivityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    @Provides
    fun provideWifiManager(@ApplicationContext context: Context): WifiManager =
        context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Provides
    fun provideInputMethodManager(@ApplicationContext context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Settings.Secure.ANDROID_ID of the device.
     */
    @Provides
    @Named("androidId")
    fun provideAndroidId(secureSettingsUtil: SecureSettingsUtil): String = secureSettingsUtil.getAndroidId()
}
