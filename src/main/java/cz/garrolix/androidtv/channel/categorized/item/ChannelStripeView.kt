/*
 * Shows one live channel as a focusable, fixed-width row. bind copies a LivePlayable into the
 * channel title, the program title or a PIN-locked text, the start–end time, the channel number,
 * the logo and a progress bar. Each constructor inflates the same layout, sets the container width
 * and wires the focus highlight. The injected TimeInfo, PinInfo and ChannelPositions are only read
 * from bind and its helpers, so bind relies on Hilt having injected them when the view was built.
 */
package cz.garrolix.androidtv.channel.categorized.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ItemChannelListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(LinearLayout::class)
class ChannelStripeView : Hilt_ChannelStripeView {

    @Inject
    lateinit var timeInfo: TimeInfo

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var channelPositions: ChannelPositions

    /**
     * Assigned in every constructor, since each one inflates its own copy of the layout and
     * attaches it to this view.
     */
    private val binding: ItemChannelListBinding

    constructor(context: Context) : super(context) {
        isFocusable = true
        binding = ItemChannelListBinding.inflate(LayoutInflater.from(context), this, true)

        // The width comes from a dimension resource, so every stripe has the same width whatever
        // its text length.
        binding.container.layoutParams = (binding.container.layoutParams as ViewGroup.LayoutParams).apply {
            width = resources.getDimensionPixelSize(R.dimen.channel_categorized_channel_stripe_width)
        }
        // The overlay uses GONE, but the D-pad icon uses INVISIBLE, so the icon keeps its space
        // and the row's text does not move when focus changes.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            binding.focusOverlay.visibility = if (hasFocus) View.VISIBLE else View.GONE
            binding.dpadIcon.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        binding = ItemChannelListBinding.inflate(LayoutInflater.from(context), this, true)

        binding.container.layoutParams = (binding.container.layoutParams as ViewGroup.LayoutParams).apply {
            width = resources.getDimensionPixelSize(R.dimen.channel_categorized_channel_stripe_width)
        }
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            binding.focusOverlay.visibility = if (hasFocus) View.VISIBLE else View.GONE
            binding.dpadIcon.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = true
        binding = ItemChannelListBinding.inflate(LayoutInflater.from(context), this, true)

        binding.container.layoutParams = (binding.container.layoutParams as ViewGroup.LayoutParams).apply {
            width = resources.getDimensionPixelSize(R.dimen.channel_categorized_channel_stripe_width)
        }
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            binding.focusOverlay.visibility = if (hasFocus) View.VISIBLE else View.GONE
            binding.dpadIcon.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        }
    }

    fun bind(playable: LivePlayable) {
        binding.channelTitle.setTextOrHide(playable.channel.title)

        // A locked channel hides only the program title. The time range and the progress bar below
        // still come from the program.
        val programTitle = if (playable.channel.isLocked(pinInfo)) {
            resources.getString(R.string.pin_locked_text)
        } else {
            playable.program?.title
        }
        // programTitle is null when the channel is unlocked and has no current program.
        binding.channelProgram.setTextOrHide(programTitle)

        val timeRange = getTimeRange(playable.program)
        binding.timeRange.setTextOrHide(timeRange)
        // TODO: nextProgram currently not loaded from repo.
        binding.nextProgram.text = "Následuje: Pec nám spadla..."

        // Channels without a stored position give null here, and that null is passed on as the
        // text.
        val channelPosition = channelPositions.getNullablePosition(playable.channel)
        binding.channelNumber.setTextOrHide(channelPosition?.toString())

        val logoContext: Context? = binding.logo.context
        if (logoContext == null) {
            Timber.e("Context is null.")
        } else {
            // Glide.with can throw, for example when the hosting activity is already destroyed.
            // The error is logged and the old logo image stays.
            runCatching { Glide.with(logoContext) }
                    .onSuccess { request ->
                        request.load(playable.channel.logoUrl)
                                .into(binding.logo)
                    }
                    .onFailure { Timber.e(it) }
        }

        setupEventProgress(binding.eventProgress, playable.program)
    }

    /**
     * With a program from 20:00 to 21:00 and now at 20:15, max is 3,600,000 ms and progress is
     * 900,000 ms, so the bar is a quarter full. The ProgressBar clamps values before the start or
     * after the end to 0 or max.
     */
    private fun setupEventProgress(eventProgressView: ProgressBar, program: Program?) {
        eventProgressView.visibility = if (program != null) View.VISIBLE else View.GONE

        if (program != null) {
            val eventStartDateTime = program.startTime
            val eventStartMillis = eventStartDateTime.millis

            eventProgressView.max = (program.endTime.millis - eventStartMillis).toInt()
            eventProgressView.progress = (timeInfo.now.millis - eventStartMillis).toInt()
        }
    }

    private fun getTimeRange(program: Program?): String? {
        // Formats times as 24-hour HH:mm joined by an en dash, for example 20:00–21:00. Returns
        // null when there is no program.
        return program?.run { "${startTime.toString("HH:mm")}–${endTime.toString("HH:mm")}" }
    }

}
