package cz.garrolix.androidtv.player.channellist

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.setMarginsRelative
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.PlayerChannelListItemBinding
import cz.garrolix.androidtv.util.ChannelPositionUtil
import cz.garrolix.androidtv.util.DynamicLayoutUtil
import cz.garrolix.androidtv.util.KeyCode

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import timber.log.Timber

class PlayerChannelListAdapter @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val cardUtils: CardUtils,
    private val pinInfo: PinInfo,
    private val dynamicLayoutUtil: DynamicLayoutUtil,
    private val channelPositionUtil: ChannelPositionUtil
) : BindingLeanbackArrayAdapter<LivePlayable, PlayerChannelListItemBinding>() {

    override fun getItemLayoutRes() = R.layout.player_channel_list_item

    /**
     * Every item always counts as changed, so each diff rebinds it and refreshes its title,
     * progress and logo.
     */
    override fun areContentsTheSame(oldItem: LivePlayable, newItem: LivePlayable): Boolean {
        return false
    }

    /**
     * Returns true only for left and right keys. Every other key is left unhandled here.
     */
    override fun onKeyPressed(item: LivePlayable?, binding: PlayerChannelListItemBinding, keyEvent: KeyEvent): Boolean {
        val code = KeyCode.from(keyEvent.keyCode)
        return code.isLeft() || code.isRight()
    }

    /**
     * Rebinds all current items in place. The range starts at 0 and spans size() items.
     */
    fun notifyDataChanged() {
        notifyItemRangeChanged(0, size())
    }

    override fun onItemBind(item: LivePlayable, binding: PlayerChannelListItemBinding) {
        val channelPosition = channelPositionUtil.getDisplayedPosition(item.channel)
        binding.channelPosition.apply {
            visibility = if (channelPosition == null) View.GONE else View.VISIBLE
        }
        // When the position is null the view is GONE, so its text is never visible.
        binding.channelPosition.text = channelPosition.toString()

        binding.channelTitle.text = item.channel.title
        val eventTitle = if (item.channel.isLocked(pinInfo)) {
            appContext.getString(R.string.pin_locked_text)
        } else {
            item.program?.title
        }
        // The title is assigned only on change, so a rebind with the same text leaves the title
        // view untouched.
        if (binding.eventTitle.text != eventTitle) {
            binding.eventTitle.text = eventTitle
        }

        // The first value is the progress and the second is the max. For example, (30, 60) draws
        // the bar half full.
        val epgProgress = cardUtils.computePlaybackProgress(item)
        binding.eventProgress.max = epgProgress.second
        binding.eventProgress.progress = epgProgress.first

        val context = binding.channelLogo.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            // Glide.with can throw, e.g. for a destroyed activity context
            val requestManagerResult = runCatching { Glide.with(context) }
            if (requestManagerResult.isSuccess) {
                requestManagerResult.getOrThrow()
                    .load(item.channel.logoUrl)
                    .into(binding.channelLogo)
            } else {
                // The failure is only logged, and the logo view keeps whatever it showed before.
                requestManagerResult.exceptionOrNull()?.let { Timber.e(it) }
            }
        }

        // Set initial item focus visual
        onFocusChanged(item, binding, binding.root.isFocused)
    }

    override fun onFocusChanged(item: LivePlayable?, binding: PlayerChannelListItemBinding, isFocused: Boolean) {
        binding.eventTitle.isSelected = isFocused

        // Changes color of ProgressBar in event card
        changeProgressBackground(binding, isFocused)

        changeBackgroundColor(binding, isFocused)
        changeTextColors(binding, isFocused)
        changeBackgroundVisibility(binding, isFocused)
    }

    private fun changeProgressBackground(binding: PlayerChannelListItemBinding, isFocused: Boolean) {
        // Requires a LayerDrawable progress drawable. Only layer 0 is tinted, grey while focused
        // and untinted otherwise.
        val layerDrawable = binding.eventProgress.progressDrawable as LayerDrawable
        layerDrawable
            .getDrawable(0)
            .colorFilter = if (isFocused) {
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(binding.root.context, R.color.grey_idle),
                BlendModeCompat.SRC_ATOP
            )
        } else {
            null
        }
    }

    private fun changeBackgroundColor(binding: PlayerChannelListItemBinding, isFocused: Boolean) {
        // Unfocused rows get a transparent root background.
        @ColorRes val bgColor = if (isFocused) R.color.almost_white else R.color.transparent_color
        @ColorInt val color = ContextCompat.getColor(binding.root.context, bgColor)
        binding.root.setBackgroundColor(color)
    }

    private fun changeTextColors(binding: PlayerChannelListItemBinding, isFocused: Boolean) {
        @ColorRes val textColor = if (isFocused) R.color.black else R.color.text_active
        listOf(binding.channelPosition, binding.channelTitle, binding.eventTitle).forEach {
            it.setTextColor(ContextCompat.getColor(binding.root.context, textColor))
        }
    }

    private fun changeBackgroundVisibility(binding: PlayerChannelListItemBinding, isFocused: Boolean) {
        // Hiding the channel background on focus lets the almost-white root background show
        // through.
        binding.channelBackground.visibility = if (isFocused) View.GONE else View.VISIBLE
    }

    /**
     * Widths and the logo margin are applied once per created binding, not on every bind.
     */
    public override fun onBindingCreated(parent: ViewGroup, binding: PlayerChannelListItemBinding) {
        setContainerWidth(binding)
        binding.channelLogoContainer.setMarginsRelative(dynamicLayoutUtil.channelListLogoContainerMarginStart)
    }

    private fun setContainerWidth(binding: PlayerChannelListItemBinding) {
        // The params are set back onto the view because setLayoutParams requests a new layout,
        // which changing width alone does not.
        binding.channelListItemContainer.layoutParams.apply {
            width = dynamicLayoutUtil.channelListWidthPx
            binding.channelListItemContainer.layoutParams = this
        }
        binding.channelListTextSectionContainer.layoutParams.apply {
            width = dynamicLayoutUtil.channelListTextSectionWidth
            binding.channelListTextSectionContainer.layoutParams = this
        }
    }
}
