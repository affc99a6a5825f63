/*
 * Renders one entry of a channel program list and switches it between loading, edge and ready
 * states. bind picks the state from the item type, and only Data items fill in the content frame:
 * title, backdrop or channel logo, time range, a live progress bar and a shadow overlay. Images
 * load through Glide via withRequestManager, which logs the error and skips the load when no
 * request manager can be had. The injected pinInfo and timeInfo decide the locked and live
 * branches, so they must be in place before bind is called.
 */
package cz.garrolix.androidtv.channel.list.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.databinding.ChannelListProgramViewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(FrameLayout::class)
class ProgramView(context: Context) : Hilt_ProgramView(context) {

    //region Properties
    @Inject
    lateinit var pinInfo: PinInfo
    @Inject
    lateinit var timeInfo: TimeInfo
    @Inject
    lateinit var playableFactory: PlayableFactory
    @Inject
    lateinit var shadowOverlayUtils: ShadowOverlayUtils

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child as soon as
     * the view is built.
     */
    val binding =
            DataBindingUtil.inflate<ChannelListProgramViewBinding>(
                    LayoutInflater.from(context),
                    R.layout.channel_list_program_view,
                    this,
                    true
            )

    /**
     * Resolved once at construction and reused for every locked channel.
     */
    private val lockedText = context.getString(R.string.pin_locked_text)
    //endregion

    //region Data display setup

    fun bind(item: ChannelEpgItem) {
        // Any other item type leaves the view exactly as it was last bound.
        when (item) {
            is ChannelEpgItem.Data ->
                bindData(item)
            is ChannelEpgItem.LoadingMock ->
                markAsLoading()
            is ChannelEpgItem.EdgeMock ->
                markAsEdge()
            else -> {}
        }
    }

    private fun bindData(data: ChannelEpgItem.Data) {
        // Runs first so that a view last shown as loading or edge gets its content frame back
        // before it is filled.
        markAsReady()
        val channel = data.playable.channel
        val program = data.program
        // A locked channel hides the program: the backdrop is replaced by the channel logo and the
        // title by the locked text.
        if (channel.isLocked(pinInfo)) {
            binding.backdrop.visibility = View.GONE
            binding.logoFrame.visibility = View.VISIBLE
            binding.eventTitle.text = lockedText
            binding.logo.withRequestManager { requestManager ->
                requestManager.load(channel.logoUrl).centerInside().into(binding.logo)
            }
        } else {
            binding.backdrop.setVisible()
            binding.logoFrame.setGone()
            binding.eventTitle.text = program.title
            binding.backdrop.withRequestManager { requestManager ->
                requestManager.load(program.backdrop).into(binding.backdrop)
            }
        }
        // Both values are in milliseconds from the program start. A 20:00–21:00 program viewed at
        // 20:15 gets max 3600000 and progress 900000.
        if (program.isLive(timeInfo)) {
            binding.eventProgress.setVisible()
            binding.eventProgress.max =
                    (program.endTime.millis - program.startTime.millis).toInt()
            binding.eventProgress.progress =
                    (timeInfo.now.millis - program.startTime.millis).toInt()
        } else {
            binding.eventProgress.setGone()
        }
        // Formats both ends as 24-hour times, giving for example "20:00 - 21:00".
        binding.time.text = program.startTime.toString("HH:mm") + " - " + program.endTime.toString("HH:mm")

        // The overlay is set up from a timeshift playable built from this channel and program.
        val playable = playableFactory.createTsPlayable(channel, program)
        shadowOverlayUtils.setupShadowOverlay(playable, binding.shadowOverlay)
    }

    // Obtains a Glide request manager for the view's context, logging instead of failing when it is unavailable
    private inline fun View.withRequestManager(block: (RequestManager) -> Unit) {
        val viewContext = context
        if (viewContext == null) {
            Timber.e("Context is null.")
        } else {
            // Any exception thrown by Glide.with is caught here, so the block is skipped and the
            // error is logged.
            val requestManagerResult = runCatching { Glide.with(viewContext) }
            if (requestManagerResult.isSuccess) {
                block(requestManagerResult.getOrThrow())
            } else {
                requestManagerResult.exceptionOrNull()?.let { Timber.e(it) }
            }
        }
    }
    //endregion

    //region Progress setups
    private fun markAsEdge() {
        // Unlike loading, which uses GONE, both frames stay INVISIBLE here, so the edge item keeps
        // its layout space while showing nothing.
        binding.contentFrame.visibility = View.INVISIBLE
        binding.progressFrame.visibility = View.INVISIBLE
    }

    private fun markAsLoading() {
        binding.progressFrame.visibility = View.VISIBLE
        binding.contentFrame.visibility = View.GONE
    }

    private fun markAsReady() {
        binding.progressFrame.visibility = View.GONE
        binding.contentFrame.visibility = View.VISIBLE
    }
    //endregion
}
