/*
 * Static helpers, exposed to Java as static methods, show an error banner with the login_alert
 * icon from either a string resource or a ready string.
 */
package cz.garrolix.androidtv.message

import android.app.Activity
import androidx.annotation.StringRes
import cz.garrolix.androidtv.R

class SimpleMessageUtil {

    companion object {
        @JvmStatic
        fun displayLoginError(activity: Activity, @StringRes messageRes: Int) {
            SimpleMessage.display(activity, SimpleMessage.Type.ERROR, messageRes, R.layout.login_alert)
        }

        @JvmStatic
        fun displayLoginError(activity: Activity, message: String) {
            SimpleMessage.display(activity, SimpleMessage.Type.ERROR, message, R.layout.login_alert)
        }
    }
}
