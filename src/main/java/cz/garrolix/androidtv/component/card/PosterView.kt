/*
 * Shows a focusable poster card whose shadow overlay tint follows focus and whose content comes
 * from a Playable passed to bind. The class is open, and its binding, bound item and overlay setup
 * are protected, so subclasses can reuse them. bind records the item, has CardUtils load the
 * poster and has ShadowOverlayUtils decide the overlay state.
 */
package cz.garrolix.androidtv.component.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.CardPosterBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
open class PosterView : Hilt_PosterView {

    @Inject lateinit var cardUtils: CardUtils
    @Inject lateinit var shadowOverlayUtils: ShadowOverlayUtils

    protected val binding: CardPosterBinding

    /**
     * Last item passed to bind, null until the first bind; subclasses can read it.
     */
    protected var boundPlayable: Playable? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isFocusable = true
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.card_poster, this, true)
        // Only the overlay colour changes with focus; whether the overlay is visible at all is
        // decided in bind.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.shadowOverlay.container.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_poster_focused_transparent))
            } else {
                binding.shadowOverlay.container.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_overlay_dark))
            }
        }
    }

    protected fun setupShadowOverlay(playable: Playable) {
        val cardShadowOverlayBinding = binding.shadowOverlay
        shadowOverlayUtils.setupShadowOverlay(playable, cardShadowOverlayBinding)
    }

    fun bind(playable: Playable) {
        boundPlayable = playable
        cardUtils.bindPoster(playable, binding.poster)
        setupShadowOverlay(playable)
    }
}
