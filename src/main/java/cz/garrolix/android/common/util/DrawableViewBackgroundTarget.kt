/*
 * Each Glide callback writes straight into view.background. It sets the loaded drawable on success
 * and the placeholder when the request is cleared. On failure it sets the error drawable only when
 * one is given, and otherwise keeps the current background.
 */
package cz.garrolix.android.common.util

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that shows the loaded image as the background of a view.
 */
class DrawableViewBackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.let { view.background = it }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
