/*
 * Passes a message and its look to a CookieBar builder, then shows it on request. The constructor
 * sets text, position, a fixed duration of 5000, background colour and a custom layout, and it
 * sets animations only when a provider is given. show() may be called after construction, since
 * all setup happens in init.
 */
package cz.garrolix.androidtv.message

import android.app.Activity
import android.view.Gravity
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.message.cookiebar2.CookieBar

class MessageView(activity: Activity,
                  layoutInitializer: MessageViewLayoutInitializer,
                  private val message: String,
                  backgroundColorRes: Int = R.color.grey_medium_slightly_transparent,
                  private val layoutGravity: Int = Gravity.BOTTOM or Gravity.RIGHT,
                  animationProvider: ((gravity: Int) -> MessageViewAnimations)? = { MessageViewAnimations() }) {

    private val builder: CookieBar.Builder

    init {
        builder = CookieBar.build(activity)

        builder.setMessage(message)
        builder.setCookiePosition(layoutGravity)
        builder.setDuration(5000)
        builder.setBackgroundColor(backgroundColorRes)
        builder.setCustomView(layoutInitializer.view)
        // The callback asks the activity for its inflater each time the builder invokes it, then
        // lets the layout initializer fill the supplied view.
        builder.setCustomViewInitializer { view ->
            val layoutInflater = activity.layoutInflater
            layoutInitializer.initializeView(layoutInflater, view)
        }

        // A null provider skips setAnimations. The default provider returns MessageViewAnimations
        // with both ids 0. The provider receives layoutGravity, the same value used as the cookie
        // position.
        if (animationProvider != null) {
            val animations = animationProvider.invoke(layoutGravity)
            builder.setAnimations(animations.inAnimation, animations.outAnimation)
        }
    }

    fun show() {
        builder.show()
    }

}
