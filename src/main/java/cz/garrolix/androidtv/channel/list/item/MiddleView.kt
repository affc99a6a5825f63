/*
 * Renders the middle panel of one channel-list row: channel number, title and logo, and for loaded
 * EPG data the program title, time range, year and genres, live progress and a backdrop image.
 * bind resets the per-bind state, fills the channel part through bindChannel, then branches on the
 * item subtype to bindData or one of the mock states, which switch between the progress and
 * program frames. One ValueAnimator is shared across binds and cancelled at the start of every
 * bindChannel. rebind reuses the stored item.
 */
package cz.garrolix.androidtv.channel.list.item

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.isToday
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.databinding.ChannelListMiddleViewBinding
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(RelativeLayout::class)
class MiddleView : Hilt_MiddleView {

    companion object {
        /**
         * Milliseconds before the logo-to-backdrop fade begins; with the 300 ms duration the swap
         * finishes about 1300 ms after start().
         */
        private const val TRANSITION_DELAY: Long = 1000
        private const val TRANSITION_DURATION: Long = 300
    }

    @Inject lateinit var channelPositions: ChannelPositions
    @Inject lateinit var pinInfo: PinInfo
    @Inject lateinit var shadowOverlayUtils: ShadowOverlayUtils
    @Inject lateinit var timeInfo: TimeInfo
    @Inject lateinit var playableFactory: PlayableFactory

    /**
     * Last item passed to bind. It stays null until the first bind, and in that case rebind does
     * nothing.
     */
    var connectedItem: ChannelEpgItem? = null
        private set
    /**
     * Set only by bindData when the program is live, and cleared at the start of every bind.
     * rebind uses it to tell that a live program has ended since it was bound.
     */
    private var wasLiveWhenBound = false

    internal val binding: ChannelListMiddleViewBinding = DataBindingUtil.inflate<ChannelListMiddleViewBinding>(
        LayoutInflater.from(context),
        R.layout.channel_list_middle_view,
        this,
        true)
    private val lockedText = context.getString(R.string.pin_locked_text)

    /**
     * A single animator per view, reused on every bind. On Android, cancelling a started animator
     * also calls onAnimationEnd, so showProgramImage runs then; bindChannel sets visibilities
     * after its cancel for that reason.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        startDelay = TRANSITION_DELAY
        duration = TRANSITION_DURATION
        // Cross-fade from the channel logo to the program backdrop
        addUpdateListener {
            // The two alphas always add up to 1; at fraction 0.25 the logo is at 0.75 and the
            // backdrop is at 0.25.
            binding.logoFrame.alpha = 1 - animatedFraction
            binding.backdrop.alpha = animatedFraction
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding.backdrop.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                showProgramImage()
            }
        })
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr)

    /**
     * Full reset to the logo state, including alphas that a cancelled fade may have left partial;
     * used by the loading and no-data mocks.
     */
    internal fun showChannelLogo() {
        binding.logoFrame.alpha = 1f
        binding.logoFrame.visibility = View.VISIBLE
        binding.backdrop.alpha = 0f
        binding.backdrop.visibility = View.GONE
    }

    internal fun showProgramImage() {
        binding.backdrop.alpha = 1f
        binding.backdrop.visibility = View.VISIBLE
        binding.logoFrame.alpha = 0f
        binding.logoFrame.visibility = View.GONE
    }

    /**
     * Channel part shared by every item type. With animateChannel the logo is shown first so the
     * animator can fade to the backdrop; without it the backdrop is shown at once.
     */
    private fun bindChannel(channel: Channel, animateChannel: Boolean) {
        animator.cancel()

        if (animateChannel) {
            binding.logoFrame.alpha = 1f
            binding.logoFrame.visibility = View.VISIBLE
            binding.backdrop.visibility = View.GONE
        } else {
            binding.logoFrame.visibility = View.GONE
            binding.backdrop.visibility = View.VISIBLE
        }

        // The number comes from channelPositions, not from the channel, and the same lookup feeds
        // the content description.
        binding.channelNumber.text = channelPositions.getPosition(channel).toString()
        binding.channelTitle.text = channel.title

        // Any exception from Glide.with is logged and not rethrown, so the rest of the binding
        // still runs.
        runCatching { Glide.with(context) }
            .onSuccess { it.load(channel.logoUrl).into(binding.logo) }
            .onFailure { Timber.e(it) }

        contentDescription = ContentDescriptionBuilder()
            .add("channelId", channel.id)
            .add("position", channelPositions.getPosition(channel))
            .add("isLocked", channel.isLocked(pinInfo))
            .add("isLockable", channel.isLockable)
            .add("isPurchased", channel.locked != Channel.Locked.NO_ACCESS)
            .build()
    }

    private fun bindData(item: ChannelEpgItem.Data, animateChannel: Boolean) {
        val channel = item.channel
        val program = item.program

        // Shows the program frame and hides the progress frame before the fields are filled.
        markAsReady()

        // Locked channels never start the fade, so they keep showing the logo.
        if (animateChannel && !channel.isLocked(pinInfo)) {
            animator.start()
        }

        binding.eventTitle.visibility = View.VISIBLE
        binding.eventTitle.text = if (channel.isLocked(pinInfo)) {
            lockedText
        } else {
            program.title
        }

        if (!channel.isLocked(pinInfo)) {
            with(binding.backdrop) {
                context?.let { context ->
                    runCatching { Glide.with(context) }
                        .onSuccess { it.load(program.backdrop).into(binding.backdrop) }
                        .onFailure { Timber.e(it) }
                } ?: Timber.e("Context is null.")
            }
        } else {
            // For a locked channel, the channel is bound again with the logo forced visible and
            // the backdrop gone, so no program image shows; the title already reads lockedText.
            bindChannel(channel, true)
        }

        binding.time.visibility = View.VISIBLE
        binding.time.contentDescription = ContentDescriptionBuilder()
            .add("startTime", program.startTime)
            .add("endTime", program.endTime)
            .build()

        binding.moreInfo.visibility = View.VISIBLE

        if (program.isLive(timeInfo)) {
            wasLiveWhenBound = true
            binding.eventProgress.visibility = View.VISIBLE
            // Both values are in milliseconds. For example, a 60-minute program watched 15 minutes
            // in gives a max of 3,600,000 and progress of 900,000, which is a quarter of the bar.
            binding.eventProgress.max = (program.endTime.millis - program.startTime.millis).toInt()
            binding.eventProgress.progress = (timeInfo.now.millis - program.startTime.millis).toInt()
        } else {
            binding.eventProgress.visibility = View.INVISIBLE
        }

        // If either end falls on the same day as now, only hours and minutes are shown; a program
        // running from 23:30 to 00:30 counts as today. Otherwise day and month are added.
        val dateFormat = if (program.startTime.isToday(timeInfo.now) or program.endTime.isToday(timeInfo.now)) {
            "HH:mm"
        } else {
            "d.M. HH:mm"
        }
        binding.time.text = "${program.startTime.toString(dateFormat)} - ${program.endTime.toString(dateFormat)}"

        Timber.d("genresStr ${program.genresStr}")
        // A year "2019" and genres "Drama" give "2019 · Drama "; null or empty parts are dropped,
        // and the trailing space is always added, so no data gives " ".
        binding.moreInfo.text = listOfNotNull(program.year, program.genresStr)
            .filter { it.isNotEmpty() }
            .joinToString(" · ") + " "

        // Live programs hide the overlay; others get one set up from the playable that
        // createTsPlayable builds for this channel and program.
        if (program.isLive(timeInfo)) {
            binding.shadowOverlay.container.setGone()
        } else {
            val playable = playableFactory.createTsPlayable(channel, program)
            shadowOverlayUtils.setupShadowOverlay(playable, binding.shadowOverlay)
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so both frames keep their space while only the channel part
     * shows.
     */
    private fun markAsEdgeMock() {
        binding.programFrame.visibility = View.INVISIBLE
        binding.progressFrame.visibility = View.INVISIBLE
    }

    /**
     * Here the program frame stays INVISIBLE while the progress frame is GONE, and the overlay
     * comes from the item's own playable.
     */
    private fun markAsNoDataMock(item: ChannelEpgItem.NoDataMock) {
        showChannelLogo()

        binding.programFrame.visibility = View.INVISIBLE
        binding.progressFrame.visibility = View.GONE

        shadowOverlayUtils.setupShadowOverlay(item.playable, binding.shadowOverlay)
    }

    private fun markAsLoading() {
        showChannelLogo()

        binding.progressFrame.visibility = View.VISIBLE
        binding.programFrame.visibility = View.GONE
    }

    private fun markAsReady() {
        binding.progressFrame.visibility = View.GONE
        binding.programFrame.visibility = View.VISIBLE
    }

    /**
     * Order matters: the live flag is cleared and the item is stored before bindChannel cancels
     * any running fade, and then the subtype branch fills the rest.
     */
    fun bind(item: ChannelEpgItem, animateChannel: Boolean) {
        Timber.d("#CL MiddleView Binding $item")

        wasLiveWhenBound = false
        connectedItem = item

        bindChannel(item.channel, animateChannel)

        when (item) {
            is ChannelEpgItem.Data -> bindData(item, animateChannel)
            is ChannelEpgItem.LoadingMock -> markAsLoading()
            is ChannelEpgItem.NoDataMock -> markAsNoDataMock(item)
            is ChannelEpgItem.EdgeMock -> markAsEdgeMock()
        }
    }

    /**
     * If the item was live when bound and its program has since ended, the callback runs and the
     * view is left unchanged. Otherwise the stored item is bound again without animation, which
     * refreshes progress, time and overlay.
     */
    fun rebind(onScrollToLiveNeeded: () -> Unit) {
        connectedItem?.let {
            if (it is ChannelEpgItem.Data && wasLiveWhenBound && !it.program.isLive(timeInfo)) {
                onScrollToLiveNeeded.invoke()
            } else {
                bind(it, animateChannel = false)
            }
        }
    }
}
