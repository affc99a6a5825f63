/*
 * Uses the stripe content layout inside cookie_layout_base and colours its stripe through the
 * parent class. It then either fills the icon container with a given layout or hides it.
 */
package cz.garrolix.androidtv.message

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import cz.garrolix.androidtv.R

open class MessageViewWithStripeInitializer(stripeColor: Int, @LayoutRes private val iconLayout: Int? = null) :
        MessageViewLayoutContentStripeInitializer(R.layout.cookie_layout_base_stripe_base, R.layout.cookie_layout_base, stripeColor) {


    override fun initializeContent(layoutInflater: LayoutInflater, contentView: View) {
        // Calls super first, so the stripe is coloured even when the icon container is missing.
        super.initializeContent(layoutInflater, contentView)

        val layout = contentView.findViewById<FrameLayout>(R.id.icon_container)
        // If there is no icon layout, GONE makes the container take no space in the layout.
        if (iconLayout != null)
            layoutInflater.inflate(iconLayout, layout)
        else
            layout.visibility = View.GONE

    }
}
