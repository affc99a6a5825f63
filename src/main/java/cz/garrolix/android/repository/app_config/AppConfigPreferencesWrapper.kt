package cz.garrolix.android.repository.app_config

import org.joda.time.DateTime

interface AppConfigPreferencesWrapper {
    fun setLastUpdateCheckDateTime(dateTime: DateTime?)
    /**
     * Null means no check has been recorded, and AppUpdateCheckUtil then reports the interval as
     * elapsed.
     */
    fun getLastUpdateCheckDateTime(): DateTime?
    fun getAppUpdateCheckIntervalMinutes(): Int?
}
