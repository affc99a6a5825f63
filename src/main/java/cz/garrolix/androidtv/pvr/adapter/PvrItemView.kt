/*
 * Card view for one recorded movie or series, inflated from the pvr_item layout and filled in by
 * bind each time the presenter reuses it. Hilt injects the translation provider, PIN state and
 * shadow helper from the generated base class. bind sets the backdrop, title and duration, then
 * branches on the item subtype for counts and the last-chance label, and ends by syncing the focus
 * overlay.
 */
package cz.garrolix.androidtv.pvr.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.pvr.PvrItem
import cz.garrolix.android.entities.series.TitleType
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.databinding.PvrItemBinding
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class PvrItemView : Hilt_PvrItemView {

    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var pinInfo: PinInfo
    @Inject lateinit var shadowOverlayUtils: ShadowOverlayUtils

    private val binding: PvrItemBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Focusable so the row can move focus onto the card; the listener ignores its arguments and
     * reads isFocused itself.
     */
    init {
        isFocusable = true
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pvr_item, this, true)
        onFocusChangeListener = OnFocusChangeListener { _, _ -> updateFocus(binding) }
    }

    fun bind(item: PvrItem) = binding.run {
        // Glide.with may throw for a destroyed context; the rest of the binding still runs
        val backdropContext: Context? = backdrop.context
        if (backdropContext == null) {
            Timber.e("Context is null.")
        } else {
            // A failure is only logged, so the backdrop keeps whatever image it had before.
            runCatching { Glide.with(backdropContext) }
                .onSuccess { it.load(item.backdrop).into(backdrop) }
                .onFailure { Timber.e(it) }
        }

        // When the PIN state locks the channel, the pin_locked_text string replaces the real
        // title.
        title.text = if (item.channel.isLocked(pinInfo)) context.getString(R.string.pin_locked_text) else item.title

        // A missing duration passes null to setTextOrHide.
        duration.setTextOrHide(item.duration?.printDaysHoursAndMinutes(stringProvider, false))

        // Each branch sets the fields it owns; any other subtype leaves the count, last-chance and
        // shadow views untouched.
        when(item) {
            is PvrItem.OfMovie -> {
                episodeCount.setGone()
                seasonCount.setGone()

                // Movies pass the record expiry so the label can include its day and month.
                lastChanceText.setLastChanceText(item.playable.recordInfo.isProlongable, item.playable.recordInfo.expires)
                shadowOverlayUtils.setupShadowOverlay(item.playable, shadowOverlay)
            }
            is PvrItem.OfSeries -> {
                val episodeCount = item.series.episodeCount
                this.episodeCount.setTextOrHide(stringProvider.translate(Translation.EPISODES_PLURAL, episodeCount))
                // TV shows never show a season count; other series types fill it through the
                // plural translation.
                if (item.series.type == TitleType.TV_SHOW) {
                    seasonCount.setGone()
                } else {
                    val seasonCount = item.series.seasonCount
                    this.seasonCount.setTextOrHide(stringProvider.translate(Translation.SEASONS_COUNT_PLURAL, seasonCount))
                }

                // Series pass no expiry, so a prolongable series gets the plain last-chance text.
                lastChanceText.setLastChanceText(item.series.isProlongable)
            }
            else -> {}
        }

        updateFocus(this)
    }

    /**
     * When the item is not prolongable, the label is hidden and its text cleared; otherwise the
     * "d.M." pattern gives day and month with no leading zeros and no year.
     */
    private fun TextView.setLastChanceText(isProlongable: Boolean, expires: DateTime? = null) {
        visibility = if (isProlongable) View.VISIBLE else View.GONE

        text = when {
            !isProlongable -> ""
            expires != null -> stringProvider.translate(Translation.RECORDINGS_LAST_CHANCE_UNTIL, expires.toString("d.M."))
            else -> stringProvider.translate(Translation.RECORDINGS_LAST_CHANCE)
        }
    }

    /**
     * Both bind and the focus listener call this, so the overlay matches isFocused after a rebind
     * and on each focus change.
     */
    private fun updateFocus(binding: PvrItemBinding) {
        binding.focusOverlay.visibility = if (isFocused) View.VISIBLE else View.GONE
    }
}
