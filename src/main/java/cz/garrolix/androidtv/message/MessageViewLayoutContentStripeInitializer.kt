/*
 * Adds to the parent's content inflation by colouring the view with id cookie_stripe in
 * stripeColor.
 */
package cz.garrolix.androidtv.message

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import cz.garrolix.androidtv.R

open class MessageViewLayoutContentStripeInitializer(
        @LayoutRes contentViewLayout: Int,
        @LayoutRes baseView: Int = R.layout.cookie_layout_base, private val stripeColor: Int) : MessageViewLayoutContentInitializer(contentViewLayout, baseView) {

    override fun initializeContent(layoutInflater: LayoutInflater, contentView: View) {
        // The search covers the whole base view hierarchy. stripeColor is used as a colour int,
        // not as a resource id.
        val view = contentView.findViewById<View>(R.id.cookie_stripe)
        view.setBackgroundColor(stripeColor)
    }
}
