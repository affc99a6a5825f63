/*
 * Opens a URL in a browser from a platform fragment, an AndroidX fragment or an activity. Each
 * overload builds the intent with BrowserUtil, checks it with IntentChecker, and starts it only if
 * the check passes.
 */
package cz.garrolix.android.utils.web

import android.app.Activity
import android.app.Fragment
import android.content.Intent

import cz.garrolix.android.utils.IntentChecker

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WebPageOpenHelper
@Inject
constructor(
    private val intentChecker: IntentChecker,
    private val browserUtil: BrowserUtil
) {

    // onError runs when the intent check fails or when starting the activity throws; if it is
    // null, the failure goes unreported.
    fun openWebPage(url: String, fragment: Fragment, onError: (() -> Unit)? = null) {
        val intent: Intent = browserUtil.createBrowserIntent(url)

        if (intentChecker.checkIntent(intent)) {
            // runCatching turns an exception from startActivity into the onError call instead of
            // letting it reach the caller.
            runCatching { fragment.startActivity(intent) }.onFailure {
                onError?.invoke()
            }
        } else {
            onError?.invoke()
        }
    }

    // Same flow as the platform-fragment overload, for AndroidX fragments.
    fun openWebPage(url: String, fragment: androidx.fragment.app.Fragment, onError: (() -> Unit)? = null) {
        val intent: Intent = browserUtil.createBrowserIntent(url)

        if (intentChecker.checkIntent(intent)) {
            runCatching { fragment.startActivity(intent) }.onFailure {
                onError?.invoke()
            }
        } else {
            onError?.invoke()
        }
    }

    fun openWebPage(url: String, activity: Activity, onError: (() -> Unit)? = null) {
        val intent: Intent = browserUtil.createBrowserIntent(url)

        if (intentChecker.checkIntent(intent)) {
            runCatching { activity.startActivity(intent) }.onFailure {
                onError?.invoke()
            }
        } else {
            onError?.invoke()
        }
    }
}
