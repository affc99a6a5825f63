/*
 * A non-focusable tile that shows the logo of a VodDatabase. Because it cannot take focus, focus
 * stays on the category tiles beside it.
 */
package cz.garrolix.androidtv.vod.groups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout
import cz.garrolix.androidtv.databinding.VodDatabaseLogoBinding

class VodDatabaseLogoView : ShadowableFrameLayout {

    val binding = VodDatabaseLogoBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = false
    }

    fun bindDatabase(vodDatabase: VodDatabase) {
        // Only HBO_OD has a drawable. Every other database maps to null, which clears the image so
        // that a recycled view shows no old logo.
        val resId = when (vodDatabase) {
            VodDatabase.HBO_OD -> R.drawable.hbo_od
            else -> null
        }

        binding.logo.setImageDrawable(resId?.let { ContextCompat.getDrawable(context, resId) })
    }
}
