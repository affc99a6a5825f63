/*
 * A focusable tile that shows a category group's name and recolors it on focus: the brand color
 * while focused and text_active otherwise. The binding is inflated and attached in a property
 * initializer, which runs after the super call but before any constructor body. This lets each
 * focus listener use the binding. All three constructors repeat the same focus setup, so views
 * built in code behave the same as views inflated from XML.
 */
package cz.garrolix.androidtv.vod.groups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.ShadowableFrameLayout
import cz.garrolix.androidtv.databinding.VodCategoryGroupItemBinding

class VodCategoryGroupView : ShadowableFrameLayout {

    private val binding = VodCategoryGroupItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    constructor(context: Context) : super(context) {
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        // The listener fires only when focus changes, so an unfocused tile keeps the layout's own
        // text color until it first gains focus.
        this.setOnFocusChangeListener { _, hasFocus ->
            val color = ContextCompat.getColor(context, if (hasFocus) R.color.brand else R.color.text_active)

            binding.categoryName.setTextColor(color)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        this.setOnFocusChangeListener { _, hasFocus ->
            val color = ContextCompat.getColor(context, if (hasFocus) R.color.brand else R.color.text_active)

            binding.categoryName.setTextColor(color)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.isFocusable = true
        this.isFocusableInTouchMode = true

        this.setOnFocusChangeListener { _, hasFocus ->
            val color = ContextCompat.getColor(context, if (hasFocus) R.color.brand else R.color.text_active)

            binding.categoryName.setTextColor(color)
        }
    }

    fun bind(categoryGroup: VodCategoryGroup) {
        binding.categoryName.text = categoryGroup.name
    }
}
