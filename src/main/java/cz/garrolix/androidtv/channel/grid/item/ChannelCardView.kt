/*
 * Renders one live channel as a focusable card with the program title, channel number,
 * Glide-loaded logo and a bar showing how far the current program has run. bind fills every view
 * from the injected helpers and tags the card with a test content description, while focus changes
 * only restyle it.
 */
package cz.garrolix.androidtv.channel.grid.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.common.util.getTruncatedString
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ChannelCardViewBinding
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import cz.garrolix.androidtv.util.ChannelPositionUtil
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(FrameLayout::class)
class ChannelCardView : Hilt_ChannelCardView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @Inject lateinit var channelPositions: ChannelPositions
    @Inject lateinit var channelPositionUtil: ChannelPositionUtil
    @Inject lateinit var timeInfo: TimeInfo
    @Inject lateinit var pinInfo: PinInfo

    init {
        isFocusable = true
    }

    /**
     * Declared between the two init blocks because Kotlin runs initializers in order, and the
     * second block reads binding, which would not yet be set if that block came first.
     */
    private val binding = ChannelCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.container.updateLayoutParams {
            width = resources.getDimensionPixelSize(R.dimen.channel_grid_channel_card_width)
        }

        binding.card.updateLayoutParams {
            height = resources.getDimensionPixelSize(R.dimen.channel_grid_channel_card_height)
        }

        // The overlay follows isFocused and the text colour follows hasFocus; when focused, the
        // overlay is hidden and the title turns gray100.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            binding.notFocusedForeground.visibility = if (isFocused) View.GONE else View.VISIBLE
            binding.primaryText.setTextColor(ContextCompat.getColor(context, if (hasFocus) R.color.gray100 else R.color.gray300))
        }
    }

    fun bind(playable: LivePlayable) {

        // A locked channel shows the PIN text and never reveals the program title.
        if (playable.channel.isLocked(pinInfo)) {
            binding.primaryText.text = resources.getString(R.string.pin_locked_text)
        } else {
            // Posted so that truncation runs after layout, when the text view has a real width;
            // before layout, primaryTextWidth would be zero or negative.
            binding.primaryText.post {
                binding.primaryText.text = getTruncatedString(
                    binding.primaryText.paint,
                    playable.program?.title.orEmpty(),
                    primaryTextWidth
                )
            }
        }

        // A null displayed position leaves the number empty.
        binding.channelNumber.text = channelPositionUtil.getDisplayedPosition(playable.channel)?.toString()

        val context: Context? = binding.logo.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            // Any exception from Glide.with is logged instead of failing the bind, and the logo is
            // then left as it was.
            runCatching {
                Glide.with(context)
            }
                .onSuccess { glide ->
                    glide.load(playable.channel.logoUrl).into(binding.logo)
                }
                .onFailure { t ->
                    Timber.e(t)
                }
        }

        setupEventProgress(playable.program)

        ContentDescriptionBuilder()
            .add(ContentDescription.ID, playable.channel.id)
            .add(ContentDescription.IS_LOCKED, playable.channel.locked == Channel.Locked.PIN || (playable.channel.locked == Channel.Locked.NO_ACCESS && playable.channel.isLockable))
            .add("isPurchased", setOf(Channel.Locked.NONE, Channel.Locked.PIN).contains(playable.channel.locked))
            .add("isLockable", playable.channel.isLockable)
            .add("channelPosition", channelPositions.getPosition(playable.channel))
            .buildTo(this)
    }

    /**
     * The bar is hidden without a program. Otherwise max is the program length and progress is the
     * time elapsed, both in milliseconds, so a 3,600,000 ms program started 900,000 ms ago fills a
     * quarter.
     */
    private fun setupEventProgress(program: Program?) {
        binding.eventProgress.visibility = if (program == null) View.GONE else View.VISIBLE

        program?.also {
            val begins = it.startTime.millis
            binding.eventProgress.max = (it.endTime.millis - begins).toInt()
            binding.eventProgress.progress = (timeInfo.now.millis - begins).toInt()
        }
    }

    /**
     * Room for text inside the view's horizontal padding, used as the truncation limit; for
     * example, width 300 with 16 padding on each side gives 268.
     */
    private val primaryTextWidth: Int
        get() = binding.primaryText.width - binding.primaryText.paddingStart - binding.primaryText.paddingEnd
}
