/*
 * Tests whether the preferences' check interval has passed since the stored last check, and stamps
 * new check times; it also holds the latest AppConfig. Until updateLastCheckDateTime runs, elapsed
 * time counts from the older stamp.
 */
package cz.garrolix.android.repository.app_config

import cz.garrolix.android.entities.AppConfig
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime
import org.joda.time.Duration

@Singleton
class AppUpdateCheckUtil @Inject constructor(
    private val appConfigPreferencesWrapper: AppConfigPreferencesWrapper
) {

    /**
     * The last config received; read both as a property and through getAppConfig/setAppConfig.
     */
    @get:JvmName("appConfig")
    @set:JvmName("appConfig")
    var appConfig: AppConfig? = null

    fun getAppConfig(): AppConfig? = appConfig

    fun setAppConfig(appConfig: AppConfig?) {
        this.appConfig = appConfig
    }

    fun hasCheckIntervalElapsed(): Boolean {
        val lastCheckDate = appConfigPreferencesWrapper.lastUpdateCheckDateTime
            ?: return true

        // Absolute value, so a stored time in the future also counts as elapsed.
        val difference = Math.abs(lastCheckDate.millis - DateTime.now().millis)
        val interval = appConfigPreferencesWrapper.appUpdateCheckIntervalMinutes
            ?: 1440 //default 1 day
        val intervalMin =
            Duration(difference).standardMinutes

        // Minutes are truncated: with the default 1440, 23h59m gives 1439, so false.
        return intervalMin >= interval
    }

    fun updateLastCheckDateTime() {
        appConfigPreferencesWrapper.lastUpdateCheckDateTime = DateTime.now()
    }

}
