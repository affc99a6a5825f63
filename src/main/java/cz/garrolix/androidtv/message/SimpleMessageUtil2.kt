/*
 * Injected helper that resolves a Str through StringEvaluator and shows the result as a banner on
 * the injected activity. Errors get the login_alert icon and info messages get none. display()
 * chooses the icon from the data's type.
 */
package cz.garrolix.androidtv.message

import android.app.Activity
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.Str
import cz.garrolix.androidtv.util.StringEvaluator
import javax.inject.Inject

class SimpleMessageUtil2 @Inject constructor(
    private val activity: Activity,
    private val stringEvaluator: StringEvaluator
){
        fun displayError(message: Str) {
            val evaluated = stringEvaluator.evaluate(message)
            SimpleMessage.display(activity, SimpleMessage.Type.ERROR, evaluated, R.layout.login_alert)
        }

    fun displayInfo(message: Str) {
        val evaluated = stringEvaluator.evaluate(message)
        SimpleMessage.display(activity, SimpleMessage.Type.INFO, evaluated)
    }

    fun display(simpleMessageData: SimpleMessageData) {
        val message = stringEvaluator.evaluate(simpleMessageData.message)
        // This follows the same rule as displayError. ERROR gets the login_alert icon, while INFO
        // and HINT get null, so their icon container is hidden.
        val iconConfig = if (simpleMessageData.type == SimpleMessage.Type.ERROR) R.layout.login_alert else null

        SimpleMessage.display(activity, simpleMessageData.type, message, iconConfig)
    }

}
