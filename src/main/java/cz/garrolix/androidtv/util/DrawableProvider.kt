/*
 * Loads drawables by resource id from the application context through ContextCompat, asserting a
 * non-null result, so a null from ContextCompat throws NullPointerException.
 */
package cz.garrolix.androidtv.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@Reusable
class DrawableProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun getDrawable(@DrawableRes id: Int): Drawable {
        return ContextCompat.getDrawable(context, id)!!
    }
}
