package cz.garrolix.androidtv.util

import timber.log.Timber

/**
 * Debug log tree whose tag also names the line that logged, e.g. "PlayerFragment:123".
 */
class TimberDebugTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String? =
        "${super.createStackElementTag(element)}:${element.lineNumber}"
}
