package cz.garrolix.android.common.util

import timber.log.Timber

private const val BASE_TV_INPUT_ISSUE_TAG = "BaseTvInputIssue"

/**
 * Logs a step of the TV input service, its EPG sync and the flows it starts (login, API, playback) under one tag, so
 * the whole path can be followed in the log. The message is a format string for args.
 */
fun logBaseTvInputIssue(message: String, vararg args: Any?) {
    Timber.tag(BASE_TV_INPUT_ISSUE_TAG).d(message, *args)
}
