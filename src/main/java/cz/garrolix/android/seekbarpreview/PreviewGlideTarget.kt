package cz.garrolix.android.seekbarpreview

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/**
 * Glide target for preview thumbnails, loaded at their original size. Nothing is kept when a load
 * is cleared, because the image view shows the drawable it was given.
 */
abstract class PreviewGlideTarget : CustomTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
}
