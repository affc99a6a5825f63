/*
 * Builds and shows a transient message view over an activity. The Builder collects settings into
 * one Params object; show() creates a CookieBar and displays it at once. The cookie is a
 * FrameLayout added directly to the window's decor view, wrapping its content at the configured
 * gravity inside a margin, and a callback posted on the cookie itself removes it once the duration
 * has passed.
 */
package cz.garrolix.androidtv.message.cookiebar2

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import cz.garrolix.androidtv.R

/**
 * A short message ("cookie") laid over the activity's window at one edge and removed again after
 * its duration. The look comes from a custom layout; its view with id cookie_message gets the
 * message text.
 */
class CookieBar private constructor(private val activity: Activity, private val params: Params) {

    fun interface CustomViewInitializer {
        fun initView(view: View)
    }

    /**
     * Mutable settings shared between a Builder and every CookieBar it shows; for the resource
     * ids, 0 means not set.
     */
    private class Params {
        var message: String? = null
        var cookiePosition: Int = Gravity.TOP
        /**
         * Milliseconds from adding the cookie until its dismissal starts; passed straight to
         * postDelayed.
         */
        var duration: Long = 2000
        @ColorRes var backgroundColor: Int = 0
        @LayoutRes var customViewResource: Int = 0
        var viewInitializer: CustomViewInitializer? = null
        @AnimRes var animationIn: Int = 0
        @AnimRes var animationOut: Int = 0
    }

    /**
     * Each call to show() passes the same Params object, so a setter called after show() also
     * changes what an already shown cookie uses when it is dismissed.
     */
    class Builder internal constructor(private val activity: Activity) {
        private val params = Params()

        fun setMessage(message: String): Builder = apply { params.message = message }

        /**
         * Gravity of the cookie within the window, e.g. Gravity.BOTTOM or Gravity.RIGHT.
         */
        fun setCookiePosition(cookiePosition: Int): Builder = apply { params.cookiePosition = cookiePosition }

        fun setDuration(duration: Long): Builder = apply { params.duration = duration }

        fun setBackgroundColor(@ColorRes backgroundColor: Int): Builder = apply { params.backgroundColor = backgroundColor }

        fun setCustomView(@LayoutRes customViewResource: Int): Builder = apply { params.customViewResource = customViewResource }

        /**
         * Called with the inflated custom view before the message is put in.
         */
        fun setCustomViewInitializer(viewInitializer: CustomViewInitializer): Builder =
            apply { params.viewInitializer = viewInitializer }

        /**
         * 0 means no animation.
         */
        fun setAnimations(@AnimRes animationIn: Int, @AnimRes animationOut: Int): Builder = apply {
            params.animationIn = animationIn
            params.animationOut = animationOut
        }

        /**
         * No public way to dismiss early exists; the returned bar goes away only after its
         * duration.
         */
        fun show(): CookieBar = CookieBar(activity, params).also { it.show() }
    }

    private fun show() {
        // Nothing is shown when the activity has no window or its decor view is not a ViewGroup.
        val decorView = activity.window?.decorView as? ViewGroup ?: return
        val cookie = FrameLayout(activity)
        // With 0 the FrameLayout keeps no background of its own, so only the custom view's
        // background is seen.
        if (params.backgroundColor != 0) {
            cookie.setBackgroundColor(ContextCompat.getColor(activity, params.backgroundColor))
        }
        // Without a custom layout the cookie stays an empty FrameLayout, with no view to hold the
        // message.
        if (params.customViewResource != 0) {
            // attachToRoot is false, so the inflated view itself is returned, with layout params
            // made for a FrameLayout, and is then added explicitly.
            val content = activity.layoutInflater.inflate(params.customViewResource, cookie, false)
            cookie.addView(content)
            // Runs after the view is added to the cookie and before the message is set, so any
            // text the initializer puts into cookie_message is replaced below.
            params.viewInitializer?.initView(content)
        }
        // If the layout has no cookie_message view, no text is set and the cookie shows only its
        // layout.
        cookie.findViewById<TextView>(R.id.cookie_message)?.text = params.message

        // The same margin on all four sides keeps the cookie off the window edge at any gravity.
        val margin = activity.resources.getDimensionPixelSize(R.dimen.cookie_margin)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            params.cookiePosition
        ).apply { setMargins(margin, margin, margin, margin) }
        decorView.addView(cookie, layoutParams)

        if (params.animationIn != 0) {
            cookie.startAnimation(AnimationUtils.loadAnimation(activity, params.animationIn))
        }
        // The timer starts when the view is added, so an entry animation counts toward the
        // duration: with the 2000 ms default and a 500 ms entry animation, the cookie rests fully
        // in place for 1500 ms.
        cookie.postDelayed({ dismiss(cookie) }, params.duration)
    }

    private fun dismiss(cookie: View) {
        // A cookie that is no longer attached, for example because its window was torn down, has
        // no parent and is left alone.
        val parent = cookie.parent as? ViewGroup ?: return
        if (params.animationOut == 0) {
            parent.removeView(cookie)
            return
        }
        val animation = AnimationUtils.loadAnimation(activity, params.animationOut)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Removed on the next frame; removing a view inside its own animation callback
                // is not safe.
                parent.post { parent.removeView(cookie) }
            }
        })
        cookie.startAnimation(animation)
    }

    companion object {
        /**
         * The only way to get a Builder from outside the module, since the Builder constructor is
         * internal.
         */
        fun build(activity: Activity): Builder = Builder(activity)
    }
}
