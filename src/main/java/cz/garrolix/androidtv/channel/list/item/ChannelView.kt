/*
 * Renders one channel row: bindView fills the position number, title, logo and a key-value content
 * description, then calls updateProgram. updateProgram shows the current program's title and
 * elapsed-time progress, or hides both when there is no program. The lateinit injected fields must
 * be set before either method runs. updateProgram can also be called on its own to refresh the
 * program without reloading the logo.
 */
package cz.garrolix.androidtv.channel.list.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ChannelListChannelViewBinding
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FrameLayout::class) class ChannelView(context: Context) : Hilt_ChannelView(context) {

    @Inject lateinit var channelPositions: ChannelPositions
    @Inject lateinit var pinInfo: PinInfo
    @Inject lateinit var timeInfo: TimeInfo

    private val binding: ChannelListChannelViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.channel_list_channel_view, this, true)

    private val lockedText = context.getString(R.string.pin_locked_text)

    fun updateProgram(model: LivePlayable) {
        model.program?.let {
            binding.eventTitle.visibility = View.VISIBLE
            // A locked channel shows the shared locked text in place of the real title, even when
            // a program exists.
            binding.eventTitle.text = if(model.channel.isLocked(pinInfo)) lockedText else it.title
            binding.eventProgress.visibility = View.VISIBLE
            // The bar range is the program duration in milliseconds, so 10:00–11:00 gives max
            // 3,600,000, and at 10:15 progress is 900,000.
            binding.eventProgress.max = (it.endTime.millis - it.startTime.millis).toInt()
            binding.eventProgress.progress = (timeInfo.now.millis - it.startTime.millis).toInt()
        }?:run {
            // INVISIBLE rather than GONE keeps the row's layout size unchanged.
            binding.eventTitle.visibility = View.INVISIBLE
            binding.eventProgress.visibility = View.INVISIBLE
        }
    }

    fun bindView(model: LivePlayable) {
        // The number shown is the position reported by ChannelPositions, not a field of the
        // channel.
        binding.channelNumber.text = channelPositions.getPosition(model.channel).toString()
        binding.channelTitle.text = model.channel.title

        // A failure to obtain the request manager is only logged
        runCatching {
            Glide.with(context)
        }.onSuccess {
            it.load(model.channel.logoUrl).into(binding.logo)
        }.onFailure {
            Timber.e(it)
        }

        contentDescription = ContentDescriptionBuilder()
            .add("channelId", model.channel.id)
            .add("position", channelPositions.getPosition(model.channel))
            .add("isLocked", model.channel.isLocked(pinInfo))
            .add("isLockable", model.channel.isLockable)
            .add("isPurchased", model.channel.locked != Channel.Locked.NO_ACCESS)
            .build()

        updateProgram(model)
    }
}
