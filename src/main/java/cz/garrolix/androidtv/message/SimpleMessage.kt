/*
 * Static entry points show a typed message banner. The Params overload and the string resource
 * overload both end in the String overload. That overload maps the type to a stripe colour, builds
 * a stripe initializer and shows a MessageView with its default gravity and background.
 */
package cz.garrolix.androidtv.message

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import cz.garrolix.androidtv.R

class SimpleMessage {
    enum class Type {INFO, HINT, ERROR}

    data class Params(val type: Type, val message: String, @LayoutRes val iconLayout: Int? = null)

    companion object {

        fun display(activity: Activity, params: Params) {
            display(activity, params.type, params.message, params.iconLayout)
        }

        fun display(activity: Activity, type: Type, message: String, @LayoutRes iconLayout: Int? = null) {
            // Only the stripe colour depends on the type. The banner background stays
            // MessageView's default.
            val backgroundColorRes = when (type) {
                Type.INFO -> android.R.color.holo_blue_dark
                Type.HINT -> R.color.yellow
                Type.ERROR -> R.color.cookie_red
            }
            // The colour must be resolved to an int here, because the stripe initializer passes it
            // straight to setBackgroundColor.
            val backgroundColor = ContextCompat.getColor(activity, backgroundColorRes)
            val initializer = object : MessageViewWithStripeInitializer(backgroundColor, iconLayout){}
            val messageView = MessageView(activity, initializer, message)
            messageView.show()
        }

        fun display(activity: Activity, type: Type, @StringRes messageRes: Int, @LayoutRes iconLayout: Int? = null) {
            // getString throws Resources.NotFoundException for an unknown id.
            val message = activity.resources.getString(messageRes)
            display(activity, type, message, iconLayout)
        }

    }

}
