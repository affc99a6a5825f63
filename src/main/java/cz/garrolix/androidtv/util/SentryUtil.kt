@file:JvmName("SentryUtil")

package cz.garrolix.androidtv.util

import io.sentry.Sentry

/**
 * Tags later Sentry events with the settings that decide where and how the app talks to the
 * servers, so a report shows them.
 */
fun setSentryParams(preferenceUtil2: PreferenceUtil2) {
    Sentry.setTag("api_url", preferenceUtil2.apiUrl.toString())
    Sentry.setTag("api_unit", preferenceUtil2.apiUnit)
    Sentry.setTag("language", preferenceUtil2.language)
}
