/*
 * Shows a focusable poster card with a title strip under the image and a shadow overlay that
 * reflects whether the item can be played. Setup inflates the layout and installs a focus listener
 * that recolours both the overlay and the title strip. bind then fills the poster, overlay, title
 * and lock badge from a Playable, handing the poster to CardUtils and the overlay decision to
 * ShadowOverlayUtils.
 */
package cz.garrolix.androidtv.component.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.CardLabeledPosterBinding
import cz.garrolix.androidtv.testing.ContentDescription
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class LabeledPosterView : Hilt_LabeledPosterView {

    /**
     * Read on every bind to decide whether a protected title is replaced by the lock text.
     */
    @Inject lateinit var pinInfo: PinInfo
    @Inject lateinit var timeInfo: TimeInfo
    @Inject lateinit var cardUtils: CardUtils
    @Inject lateinit var shadowOverlayUtils: ShadowOverlayUtils

    /**
     * Assigned once in init; the inflated layout is attached directly as this view's child.
     */
    private val binding: CardLabeledPosterBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isFocusable = true
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.card_labeled_poster, this, true)
        // Focus only swaps background colours; the overlay visibility chosen in bind is left
        // alone, so a card whose overlay was hidden stays hidden when focused.
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.shadowOverlay.container.setBackgroundColor(ContextCompat.getColor(context, R.color.disabled_poster_focused_transparent))
                binding.infoBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.brand))
            } else {
                binding.shadowOverlay.container.setBackgroundColor(ContextCompat.getColor(context, R.color.shadow_overlay_dark))
                binding.infoBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
            }
        }
    }

    private fun setupShadowOverlay(playable: Playable) {
        val cardShadowOverlayBinding = binding.shadowOverlay
        shadowOverlayUtils.setupShadowOverlay(playable, cardShadowOverlayBinding)
    }

    fun bind(playable: Playable) {
        contentDescription = ContentDescription.POSTER_CARD_CONTAINER.toString()
        // Stores the bound item as the view tag, where it can be read back from the view alone.
        tag = playable
        cardUtils.bindPoster(playable, binding.poster)

        setupShadowOverlay(playable)

        // Both branches set the title and the badge, so a reused card never keeps the previous
        // item's lock icon or text; the real title shows only when the item is unprotected or the
        // PIN is already unlocked.
        if (playable.isPinProtected && !pinInfo.isPinUnlocked) {
            binding.titleText.text = context.getString(R.string.pin_locked_text)
            binding.badgeImage.setImageResource(R.drawable.ic_lock)
        } else {
            binding.titleText.text = playable.title
            binding.badgeImage.setImageDrawable(null)
        }
    }

}
