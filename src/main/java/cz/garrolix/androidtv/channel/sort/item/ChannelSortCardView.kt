/*
 * Card for one channel on the sorting screen. bind fills the title, the displayed channel number,
 * the logo and a content description, and remembers the bound channel. While attached, the card
 * listens to two ChannelSortBus streams. It shows its highlight frame only when a moving-activated
 * message names its own channel, and hides the frame on any other message. Subscriptions are added
 * on attach and cleared on detach, so a recycled card does not keep reacting through old
 * listeners.
 */
package cz.garrolix.androidtv.channel.sort.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.channel.sort.ChannelSortBus
import cz.garrolix.androidtv.databinding.ChannelSortCardBinding
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import cz.garrolix.androidtv.util.ChannelPositionUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FrameLayout::class)
class ChannelSortCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_ChannelSortCardView(
    context,
    attrs,
    defStyleAttr
) {

    @Inject
    lateinit var channelPositionUtil: ChannelPositionUtil

    @Inject
    lateinit var channelPositions: ChannelPositions

    @Inject
    lateinit var channelSortBus: ChannelSortBus

    init {
        // Makes the card focusable, so focus can move between cards in the row.
        isFocusable = true
    }

    // Passing true attaches the inflated layout directly inside this FrameLayout.
    private val binding = ChannelSortCardBinding.inflate(LayoutInflater.from(context), this, true)

    // Compared against bus messages to decide whether this card is the one being moved. It stays
    // null until bind runs, so no card matches before that.
    var boundChannel: Channel? = null

    private val disposables = CompositeDisposable()

    override fun onAttachedToWindow() {
        // Each attach adds two subscriptions, which the matching detach removes.
        disposables += channelSortBus.movingDeactivatedMessage
            .subscribe { markAsNotMoving() }
        disposables += channelSortBus.movingActivatedMessage
            .subscribe {
                // This check relies on Channel equality, so a message naming a different channel
                // clears this card's highlight, leaving only the matching card highlighted.
                if (it == boundChannel) {
                    markAsMoving()
                } else {
                    markAsNotMoving()
                }
            }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // re-attach can subscribe again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun bind(channel: Channel, position: Int) {
        boundChannel = channel
        binding.title.text = channel.title
        // The number shown comes from channelPositionUtil rather than the position argument. A
        // null result gives empty text.
        binding.channelNumber.text = channelPositionUtil.getDisplayedPosition(channel)?.toString()
        if (binding.logo.context == null) {
            Timber.e("Context is null.")
        } else {
            // If Glide.with throws, the error is logged and the logo keeps its previous image
            // instead of crashing the bind.
            runCatching {
                Glide.with(binding.logo.context)
            }
                .onSuccess {
                    it.load(channel.logoUrl).into(binding.logo)
                }
                .onFailure {
                    Timber.e(it)
                }
        }
        // Records the channel id and whether its lock state is NONE or PIN. It also records
        // lockability, the stored former position and the position passed in by the presenter.
        ContentDescriptionBuilder().add(ContentDescription.ID, channel.id)
                .add("isPurchased", setOf(Channel.Locked.NONE, Channel.Locked.PIN).contains(channel.locked))
                .add("isLockable", channel.isLockable)
                .add("formerChannelPosition", channelPositions.getPosition(channel))
                .add("channelPosition", position)
                .buildTo(this)
    }

    private fun markAsMoving() {
        binding.movingHighlightFrame.setVisible()
    }

    private fun markAsNotMoving() {
        binding.movingHighlightFrame.setGone()
    }
}
