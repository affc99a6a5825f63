/*
 * Declares a writable last update-check time and an optional check interval in minutes.
 */
package cz.garrolix.android.repository.app_config

import org.joda.time.DateTime

interface AppConfigPreferencesWrapper {
    var lastUpdateCheckDateTime: DateTime?
    val appUpdateCheckIntervalMinutes: Int?
}
