/*
 * Timber tree that sends info-level and higher log lines to the Crashlytics log, and records any
 * attached throwable as a non-fatal. Verbose and debug calls are dropped before any message is
 * built.
 */
package cz.garrolix.android.common.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return // not needed
        }

        // log to crashlytics crash log
        FirebaseCrashlytics.getInstance().log(buildLogMessage(priority, tag, message))

        // log exception to non-fatals
        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    private fun buildLogMessage(priority: Int, tag: String?, message: String): String {

        val priorityName = when(priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> null
        }

        // An unknown priority and a null tag both vanish, e.g. WARN with tag "Net" gives "W/Net",
        // and WARN with a null tag gives "W".
        val tagged = listOfNotNull(priorityName, tag).joinToString("/")

        // Empty parts are dropped so no stray ": " appears, e.g. "W/Net" and "timeout" give
        // "W/Net: timeout", while an empty prefix leaves just the message.
        return listOf(tagged, message).filter { !it.isEmpty() }.joinToString(": ")
    }

}
