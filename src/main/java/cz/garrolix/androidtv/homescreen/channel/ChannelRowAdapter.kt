/*
 * Binds channel cards in a home-screen row. It applies focus styling, the program title or a
 * PIN-locked text, playback progress and the channel logo. Last-played cards can also show a
 * 10-second autoplay countdown. All cards share a single autoplayTimer, so binding a new countdown
 * cancels any earlier one. When the countdown finishes, or cancelAutoplayTimer is called, the
 * shared ContinueWatchingAutoplayStatus is set to disallowed and the first card is rebound. Back
 * and top-row Up keys go to callbacks that the owner sets.
 */
package cz.garrolix.androidtv.homescreen.channel

import android.os.CountDownTimer
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setMargins
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.common.util.getPxToDpInt
import cz.garrolix.android.common.util.getTruncatedString
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.CardCountdownOverlayBinding
import cz.garrolix.androidtv.databinding.ChannelCardViewBinding
import cz.garrolix.androidtv.homescreen.ContinueWatchingAutoplayStatus
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.util.KeyCode
import javax.inject.Inject
import kotlin.math.ceil
import timber.log.Timber

class ChannelRowAdapter @Inject constructor(
    private val stringProvider: StringProvider,
    private val cardUtils: CardUtils,
    private val pinInfo: PinInfo,
    private val continueWatchingAutoplayStatus: ContinueWatchingAutoplayStatus
) : BindingLeanbackArrayAdapter<CategoryItem.Channel, ChannelCardViewBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.channel_card_view

    /**
     * Holds the single running countdown shared by every card this adapter binds. It is null once
     * cancelled.
     */
    private var autoplayTimer: CountDownTimer? = null
    var onBackPressed: (() -> Unit)? = null
    var onAutoplayTimerFinished: ((CategoryItem.Channel) -> Unit)? = null

    override fun onFocusChanged(
        item: CategoryItem.Channel?,
        binding: ChannelCardViewBinding,
        isFocused: Boolean
    ) {
        super.onFocusChanged(item, binding, isFocused)

        with(binding) {
            // The not-focused foreground covers unfocused cards and is hidden on the focused one,
            // and the title switches between two grey shades.
            notFocusedForeground.visibility = if (isFocused) View.GONE else View.VISIBLE
            primaryText.setTextColor(
                ContextCompat.getColor(
                    primaryText.context,
                    if (isFocused) R.color.gray100 else R.color.gray300
                )
            )
        }
    }

    override fun onBindingCreated(parent: ViewGroup, binding: ChannelCardViewBinding) {
        super.onBindingCreated(parent, binding)
        with(binding) {
            channelNumber.setGone()

            primaryText.gravity = Gravity.START
        }
    }

    override fun onItemBind(item: CategoryItem.Channel, binding: ChannelCardViewBinding) {
        val context = binding.root.context
        val playable = item.playable

        // Only the card at position 0 carries its category id as a tag. Every other card has its
        // tag cleared, so reused views do not keep a stale id.
        binding.root.tag = if (item.position == 0) item.categoryId else null

        if (playable.channel.isLocked(pinInfo)) {
            binding.primaryText.text = context.getString(R.string.pin_locked_text)
        } else {
            // Posted so the width is read after the pending layout pass, because truncating
            // against an unmeasured width of 0 would cut the whole title. A missing program gives
            // an empty title.
            binding.primaryText.post {
                binding.primaryText.text = getTruncatedString(
                    binding.primaryText.paint,
                    playable.program?.title.orEmpty(),
                    binding.getPrimaryTextWidth()
                )
            }
        }
        // The first value becomes the bar's progress and the second its max.
        val (playbackTimeElapsed, displayDuration) = cardUtils.computePlaybackProgress(playable)

        binding.eventProgress.max = displayDuration
        binding.eventProgress.progress = playbackTimeElapsed

        binding.logo.context?.let {
            // Glide.with is wrapped in runCatching, so an error it throws is logged rather than
            // breaking the bind, and the logo then stays unloaded.
            runCatching { Glide.with(it) }
                .onSuccess {
                    it.load(playable.channel.logoUrl)
                        .into(binding.logo)
                }
                .onFailure {
                    Timber.e(it)
                }
        } ?: Timber.e("Context is null.")

        // Autoplay timer
        with(binding.countdownOverlay) {
            setupAutoplay(item, binding, this)
        }
    }

    /**
     * Runs on every bind, so cards that are not eligible have their margins reset to 0 and their
     * overlays hidden again after view reuse.
     */
    private fun setupAutoplay(
        item: CategoryItem.Channel,
        mainBinding: ChannelCardViewBinding,
        countdownBinding: CardCountdownOverlayBinding
    ) {
        // Autoplay needs both the shared status to allow it and the item to be a last-played
        // channel.
        val autoplayIsEnabled =
            continueWatchingAutoplayStatus.isAllowed() && item is CategoryItem.Channel.LastPlayed
        val autoplayIsEnabledMargins = if (autoplayIsEnabled) 2.getPxToDpInt() else 0

        with(mainBinding) {
            channelCard.setMargins(
                autoplayIsEnabledMargins,
                autoplayIsEnabledMargins,
                autoplayIsEnabledMargins,
                autoplayIsEnabledMargins
            )

            // Card overlay
            cardOverlay.visibility = if (autoplayIsEnabled) View.VISIBLE else View.GONE
        }

        with(countdownBinding) {
            root.visibility = if (autoplayIsEnabled) View.VISIBLE else View.GONE

            if (autoplayIsEnabled) {
                val totalTimerDuration = 10000L

                progressBar.max = totalTimerDuration.toInt()
                // Starts at 0 until the first tick, which then sets the remaining milliseconds, so
                // the bar drains from full toward empty as time runs out.
                progressBar.progress = 0

                val continueText = stringProvider.translate(Translation.CONTINUE_IN)
                setProgressTimerText(
                    duration = totalTimerDuration,
                    continueText = continueText,
                    binding = this
                )

                // Ticks every 20 ms. The progress is set to the milliseconds remaining. A countdown
                // still running from an earlier bind is cancelled first.
                autoplayTimer?.cancel()
                autoplayTimer = object : CountDownTimer(totalTimerDuration, 20) {

                    override fun onTick(msUntilFinished: Long) {
                        setProgressTimerText(
                            duration = msUntilFinished,
                            continueText = continueText,
                            binding = this@with
                        )
                        progressBar.progress = msUntilFinished.toInt()
                    }

                    override fun onFinish() {
                        // This stops the timer and marks autoplay disallowed before the callback
                        // runs, so later binds no longer show a countdown.
                        cancelAutoplayTimer()
                        onAutoplayTimerFinished?.invoke(item)
                    }
                }.also { it.start() }
            }
        }
    }

    private fun setProgressTimerText(
        duration: Long,
        continueText: String,
        binding: CardCountdownOverlayBinding
    ) {
        // Rounds up to whole seconds, so 9,981 ms shows 10 and 20 ms shows 1. The label reads 0
        // only at exactly 0 ms.
        val internalProgress = ceil(duration / 1000.0).toInt()
        binding.progressText.text = "$continueText $internalProgress"
    }

    /**
     * Can be called from outside or from onFinish. Eligibility is read before the status is
     * changed, and the first item is refreshed only if it was showing a countdown.
     */
    fun cancelAutoplayTimer() {
        val autoplayEnabled =
            continueWatchingAutoplayStatus.isAllowed() && data.firstOrNull() is CategoryItem.Channel.LastPlayed

        continueWatchingAutoplayStatus.setAllowed(false)
        autoplayTimer?.cancel()
        autoplayTimer = null

        if (autoplayEnabled) {
            // Rebinding position 0 makes setupAutoplay read the status again for the last-played
            // card.
            notifyItemRangeChanged(0, 1)
        }
    }

    private fun ChannelCardViewBinding.getPrimaryTextWidth(): Int {
        // This is the space left for the title inside the padding, and it is used as the limit for
        // truncation.
        return primaryText.width - primaryText.paddingStart - primaryText.paddingEnd
    }

    override fun needsToPreserveFocusZoom() = true

    override fun onKeyPressed(
        item: CategoryItem.Channel?,
        binding: ChannelCardViewBinding,
        keyEvent: KeyEvent
    ): Boolean {
        val keyCode = KeyCode.from(keyEvent.keyCode)
        // Back is consumed for any key action whenever a callback is set, so super never sees it.
        if (onBackPressed != null && keyCode.isBack()) {
            onBackPressed?.invoke()
            return true
        }

        // Copied to a local value so it can be null-checked and then invoked.
        val onUpPressedOnTop = this.onUpPressedOnTop
        // Only the key-down of Up on the first row goes to the callback. Every other key falls
        // through to super.
        if (rowIndex == 0 && onUpPressedOnTop != null && keyCode.isUp() && keyEvent.action == KeyEvent.ACTION_DOWN) {
            onUpPressedOnTop.invoke()
            return true
        }
        return super.onKeyPressed(item, binding, keyEvent)
    }
}
