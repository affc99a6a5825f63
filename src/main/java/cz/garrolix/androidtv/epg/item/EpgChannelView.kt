/*
 * Channel header cell of the guide. bind shows the channel's position number, hiding the number
 * when there is none, and loads the channel logo into the logo image through Glide. A missing
 * context or a failed Glide lookup is logged through Timber instead of loading, and scroll changes
 * do not affect this view.
 */
package cz.garrolix.androidtv.epg.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.androidtv.databinding.EpgChannelBinding

import timber.log.Timber

class EpgChannelView : FrameLayout, EpgItemView<EpgItem.ChannelItem> {

    private val binding = EpgChannelBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var item: EpgItem.ChannelItem

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun bind(item: EpgItem.ChannelItem) {
        this.item = item

        val channelPosition = item.channelPosition
        binding.number.setVisibleOrInvisible(channelPosition != null)
        binding.number.text = channelPosition.toString()

        // Declared nullable so that a missing context is logged and the logo load is skipped
        // instead of failing.
        val context: Context? = binding.logo.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            // Glide.with may throw (e.g. for a destroyed activity), so the failure is only logged
            val requestManagerResult = runCatching { Glide.with(context) }
            if (requestManagerResult.isSuccess) {
                // getOrThrow cannot throw here because success was just checked, so this simply
                // unwraps the request manager.
                requestManagerResult.getOrThrow()
                    .load(item.channel.logoUrl)
                    .into(binding.logo)
            } else {
                requestManagerResult.exceptionOrNull()?.let { Timber.e(it) }
            }
        }
    }

    override fun onScrollChanged() {
        /* nothing to do here */
    }
}
