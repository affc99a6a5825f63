/*
 * Injected LinearLayout that renders an ad countdown or a skip button from an AdControlState. The
 * owner pushes states through onStateUpdated, which shows the countdown or skip container or hides
 * the whole view, then records the state in lastState. The skip state routes clicks to
 * clickListener and grabs focus only when entering skip from a different state, subject to
 * focusRequestPredicate. Focus changes swap the skip icon, divider, container and text between
 * light and dark colors.
 */
package cz.garrolix.androidtv.player.controls.vast

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.RemainingTimeFormatter
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.AdControlBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(LinearLayout::class)
class AdControlView : Hilt_AdControlView {
    /**
     * Inflated and attached during construction, so the bindings exist before the init block uses
     * them.
     */
    private val binding = AdControlBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var remainingTimeFormatter: RemainingTimeFormatter

    @Inject
    lateinit var stringProvider: StringProvider

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Paints the colors for the current focus at construction; the listener ignores its
        // arguments and rereads isFocused on every change.
        updateDisplay(isFocused)
        setOnFocusChangeListener { _, _ ->
            updateDisplay(isFocused)
        }
    }

    /**
     * When focused, the icon and text are dark on a light container; when unfocused, they are
     * light on a grey_table container. The skip label is re-translated on each call.
     */
    private fun updateDisplay(isFocused: Boolean) {
        binding.skipIcon.setColorFilter(
                ContextCompat.getColor(
                        context,
                        if (isFocused) R.color.vast_color_dark else R.color.vast_color_light
                ),
                PorterDuff.Mode.SRC_IN
        )

        binding.dividerSkip.background.setTint(
                ContextCompat.getColor(
                        context,
                        if (isFocused) R.color.vast_divider_focused else R.color.vast_divider_default
                )
        )
        binding.skipContainer.background.setTint(
                ContextCompat.getColor(
                        context,
                        if (isFocused) R.color.vast_color_light else R.color.grey_table
                )
        )
        binding.skipText.text = stringProvider.translate(Translation.VAST_SKIP_AD)
        binding.skipText.setTextColor(
                ContextCompat.getColor(
                        context,
                        if (isFocused) R.color.vast_color_dark else R.color.vast_color_light
                )
        )
    }

    /**
     * Both hooks may stay null: with no clickListener a click does nothing, and with no predicate
     * focus is requested.
     */
    var focusRequestPredicate: (() -> Boolean)? = null
    var clickListener: (() -> Unit)? = null

    fun onStateUpdated(adControlState: AdControlState) {
        when (adControlState) {
            is AdControlState.Timed -> {
                markAsTimed(adControlState)
            }
            is AdControlState.SkipAd -> {
                markAsSkip()
            }
            is AdControlState.Hidden -> {
                markAsHidden()
            }
        }
        // Stored after rendering, so markAsSkip still sees the previous state when it decides on
        // focus.
        lastState = adControlState
    }

    private fun markAsTimed(adControlState: AdControlState.Timed) {
        setVisible()
        // The countdown is not interactive: it is not focusable, and its click listener is cleared
        // below.
        isFocusable = false
        binding.countdownContainer.setVisible()
        binding.skipContainer.setGone()

        binding.description.text = stringProvider.translate(
                when (adControlState) {
                    is AdControlState.Timed.FreeSeek -> Translation.YOU_CAN_SEEK_FREELY
                    is AdControlState.Timed.CountdownAd -> Translation.VAST_AD_PLAYING
                }
        )

        // The text is refreshed on every update, because onStateUpdated applies the state without
        // comparing it to the previous one.
        binding.remainingTime.text = remainingTimeFormatter.formatTimeLeft(adControlState.remainingSeconds.toLong())
        setOnClickListener(null)
    }

    private fun markAsSkip() {
        setVisible()
        // Focusable, so D-pad focus can land on the skip button and click it.
        isFocusable = true
        binding.countdownContainer.setGone()
        binding.skipContainer.setVisible()
        setOnClickListener {
            clickListener?.invoke()
        }

        // Focus is requested only on the transition into skip, not on repeated SkipAd updates.
        if (lastState !is AdControlState.SkipAd) {
            // `!= false` treats a null predicate like true, so only an explicit false result
            // blocks requestFocus.
            if (focusRequestPredicate?.invoke() != false) {
                requestFocus()
            }
        }
    }

    private fun markAsHidden() {
        // Clearing the listener keeps a hidden view from invoking clickListener.
        setOnClickListener(null)
        setGone()
    }

    /**
     * Null until the first onStateUpdated call, and writable only inside this class.
     */
    var lastState: AdControlState? = null
        private set
}
