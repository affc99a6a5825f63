/*
 * A focusable TV card that shows one EPG entry: a broadcast or recorded program, a VOD title, or a
 * placeholder cell marking the edge of available content or a loading slot. bind dispatches on the
 * runtime type of its data, stores the playable in boundPlayable, switches the card into its
 * ready, edge or loading layout, and fills text, poster and accessibility description.
 * boundPlayable is shared state read later by the watching-now subscription and by the periodic
 * shadow overlay refresh. The two public stop methods end those subscriptions, and focus changes
 * recolor backgrounds, title, badge and secondary texts.
 */
package cz.garrolix.androidtv.player.epg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import cz.garrolix.android.common.extensions.onNextLayoutChange
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.pvr.RecordInfo
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.databinding.LocalEpgItemBinding
import cz.garrolix.androidtv.player.WatchingNowBus
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import cz.garrolix.androidtv.util.ProgramUtil

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(ConstraintLayout::class)
class LocalEpgCardView : Hilt_LocalEpgCardView {

    companion object {
        /**
         * Used as both the initial delay and the period, so the first refresh runs 5 s after
         * binding and then every 5 s.
         */
        const val SHADOW_OVERLAY_UPDATE_INTERVAL_MS = 5000L
    }

    @Inject lateinit var cardUtils: CardUtils
    @Inject lateinit var shadowOverlayUtils: ShadowOverlayUtils
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var timeInfo: TimeInfo
    @Inject lateinit var watchingNowBus: WatchingNowBus
    @Inject lateinit var pinInfo: PinInfo

    /**
     * Inflated with attachToParent true while properties initialize, which happens before the init
     * block that already reads binding.
     */
    private val binding = LocalEpgItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Separate containers let the watching-now subscription and the overlay timer be cancelled
     * independently of each other.
     */
    private val watchingNowDisposables = CompositeDisposable()
    private val shadowOverlayUpdateDisposables = CompositeDisposable()

    /**
     * Null for edge and loading placeholders; the watching-now comparison and the overlay timer
     * both read whatever value is current when they run.
     */
    private var boundPlayable: Playable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The focus listener and the initial updateFocus call keep the colors matching the focus state
     * from construction onward; the translation lookup relies on injection having happened in the
     * generated base constructor.
     */
    init {
        isFocusable = true
        onFocusChangeListener = OnFocusChangeListener { _, _ ->
            updateFocus()
        }
        updateFocus()

        binding.edgeText.text = stringProvider.translate(Translation.NO_MORE_TIMESHIFT_CONTENT_AVAILABLE)
    }

    /**
     * Data of any type other than the four handled here leaves boundPlayable and the layout
     * unchanged and only restarts the watching-now subscription.
     */
    fun bind(data: Any?) {
        // The timer is stopped first because only the broadcast path restarts it, so VOD, fallback
        // recordings and placeholders end up with no refresh running.
        stopUpdatingShadowOverlay()

        when (data) {
            is PvrPlayable -> {
                boundPlayable = data
                markAsReady()
                // A recording with program data reuses the broadcast layout; without it, only the
                // record info is shown.
                data.program?.let { bindBroadcastPlayable(data) } ?: bindFallbackPvr(data.recordInfo)
            }
            is VodPlayable -> {
                boundPlayable = data
                markAsReady()
                bindVodEntry(data)
            }
            is TsPlayable -> {
                boundPlayable = data
                markAsReady()
                bindBroadcastPlayable(data)
            }
            is ChannelEpgItem -> {
                // Assigned before the inner branch so that edge and loading placeholders reset it
                // to null.
                boundPlayable = (data as? ChannelEpgItem.Data)?.playable
                when (data) {
                    is ChannelEpgItem.Data -> {
                        markAsReady()
                        // Precondition: a Data item's playable must be a BroadcastPlayable,
                        // otherwise this cast throws.
                        bindBroadcastPlayable(data.playable as BroadcastPlayable)
                    }
                    is ChannelEpgItem.EdgeMock -> markAsEdge()
                    is ChannelEpgItem.LoadingMock -> markAsLoading()
                    else -> {}
                }
            }
        }

        // Runs for every bind, including placeholders, where a null boundPlayable means the badge
        // is never shown.
        startUpdatingWatchingNow()
    }

    /**
     * Hides the badge and drops any previous subscription before subscribing, so a recycled card
     * never keeps the old item's badge or listens twice.
     */
    private fun startUpdatingWatchingNow() {
        markAsNotWatchingNow()
        stopUpdatingWatchingNow()
        watchingNowBus
                .currentPlayable
                .subscribe {
                    // Each emission starts from hidden, so the badge disappears as soon as
                    // playback moves elsewhere.
                    markAsNotWatchingNow()

                    // An empty value means nothing is playing and the badge stays hidden.
                    val currentPlayable = it.orNull
                    if (currentPlayable != null) {
                        val isCurrentPlayable = boundPlayable?.run {
                            // Two broadcasts match on their program even when they are different
                            // playable objects; any other pair must be equal.
                            val isCurrentPlayable = if (currentPlayable is BroadcastPlayable && this is BroadcastPlayable) {
                                this.program == currentPlayable?.program
                            } else {
                                this == currentPlayable
                            }

                            val currentProgramMdbId = if (currentPlayable is BroadcastPlayable) currentPlayable?.program?.mdbTitleId else null
                            val boundProgramMdbId = (this as? BroadcastPlayable)?.program?.mdbTitleId
                            // Null ids never match, so two programs without an id are not merged.
                            // Example: the current airing and this card share mdbTitleId 7 but
                            // have different programs, so the badge is still shown.
                            val isSameProgram = currentProgramMdbId != null && currentProgramMdbId == boundProgramMdbId

                            isCurrentPlayable || isSameProgram
                        } ?: false

                        if (isCurrentPlayable) {
                            markAsWatchingNow()
                        }
                    }
                }
                .let { watchingNowDisposables += it }
    }

    fun stopUpdatingWatchingNow() {
        watchingNowDisposables.clear()
    }

    /**
     * The scheduled task is added to shadowOverlayUpdateDisposables, which is how
     * stopUpdatingShadowOverlay cancels it; each tick reads boundPlayable afresh.
     */
    private fun startUpdatingShadowOverlay() {
        Rx
                .scheduleUI({
                    boundPlayable?.let {
                        updateShadowOverlay(it)
                    }
                }, SHADOW_OVERLAY_UPDATE_INTERVAL_MS, SHADOW_OVERLAY_UPDATE_INTERVAL_MS,
                        disposables = shadowOverlayUpdateDisposables)
    }

    fun stopUpdatingShadowOverlay() {
        shadowOverlayUpdateDisposables.clear()
    }

    private fun markAsReady() {
        isFocusable = true

        binding.contentFrame.setVisible()
        binding.edgeText.setGone()
    }

    /**
     * Not focusable, so focus navigation skips the edge cell that only shows the no-more-content
     * text.
     */
    private fun markAsEdge() {
        isFocusable = false

        binding.contentFrame.setGone()
        binding.edgeText.setVisible()
    }

    /**
     * Stays focusable with both the content and edge text hidden, leaving an empty but selectable
     * slot.
     */
    private fun markAsLoading() {
        isFocusable = true

        binding.contentFrame.setGone()
        binding.edgeText.setGone()
    }

    private fun markAsWatchingNow() {
        binding.watchingNow.setVisible()
    }

    private fun markAsNotWatchingNow() {
        binding.watchingNow.setGone()
    }

    private fun bindBroadcastPlayable(playable: BroadcastPlayable) {
        // Without program data the method returns before touching any view, so the previous item's
        // content stays visible.
        val program = playable.program ?: return

        // While locked, both title and description show the locked text and the poster is removed
        // so no program artwork is revealed.
        if (playable.isPinProtected && pinInfo.isPinUnlocked.not()) {
            binding.title.text = resources.getString(R.string.pin_locked_text)
            binding.description.text = resources.getString(R.string.pin_locked_text)
            clearPoster()
        } else {
            binding.title.text = program.title
            binding.description.text = program.description
            val poster = program.poster

            if (poster != null) {
                binding.poster.context
                        ?.let {
                            // Glide.with can throw for a context whose activity is gone; the
                            // failure is only logged and the poster keeps its previous image.
                            runCatching { Glide.with(it) }
                                    .onSuccess { requestManager ->
                                        requestManager
                                                .load(poster)
                                                .into(binding.poster)
                                    }
                                    .onFailure { Timber.e(it) }

                        }
                        ?: Timber.e("Context is null.")
            } else {
                clearPoster()
            }
        }

        // Date and duration are shown even for locked items. Example: a program starting at 20:15
        // reads as the day text followed by " 20:15".
        val dateText = ProgramUtil.getEpgSelectDayText(stringProvider, timeInfo.now, program.startTime, true)
        binding.dateAndTime.setVisible()
        binding.dateAndTime.text = "$dateText ${program.startTime.toString("HH:mm")}"
        binding.duration.setVisible()
        binding.duration.text = program.duration.printDaysHoursAndMinutes(stringProvider)

        updateDescriptionTruncation()
        // Immediate update so the overlay is correct before the first timed refresh five seconds
        // later.
        updateShadowOverlay(playable)
        startUpdatingShadowOverlay()

        contentDescription = ContentDescriptionBuilder()
                .add(ContentDescription.ID, ContentDescription.EPG_ITEM)
                .add(ContentDescription.START_TIME, program.startTime)
                .add(ContentDescription.END_TIME, program.endTime)
                .add(ContentDescription.AVAILABLE_TO, program.availableTo)
                .add(ContentDescription.AVAILABILITY, program.availability)
                .build()
    }

    private fun updateShadowOverlay(playable: Playable) {
        shadowOverlayUtils.setupShadowOverlay(
                playable,
                binding.shadowOverlay
        )
    }

    private fun clearPoster() {
        // Clearing through Glide cancels any pending load, so a late result cannot land on this
        // card after it shows another item.
        runCatching { Glide.with(binding.poster).clear(binding.poster) }
                .onFailure { Timber.e(it) }
        binding.poster.setImageDrawable(null)
    }

    /**
     * VOD entries have no schedule, so date and duration are hidden and no overlay timer is
     * started.
     */
    private fun bindVodEntry(playable: VodPlayable) {
        val vodEntry: VodEntry = playable.vodEntry

        if (playable.isPinProtected && pinInfo.isPinUnlocked.not()) {
            binding.title.text = resources.getString(R.string.pin_locked_text)
            binding.description.text = resources.getString(R.string.pin_locked_text)
        } else {
            binding.title.text = vodEntry.name
            binding.description.text = vodEntry.description
        }
        binding.dateAndTime.setGone()
        binding.duration.setGone()

        updateDescriptionTruncation()

        // A missing poster or a locked entry both fall through to clearPoster; a null context only
        // logs and leaves the current image.
        vodEntry.poster?.takeIf { !(playable.isPinProtected && pinInfo.isPinUnlocked.not()) }?.let { poster ->
            binding.poster.context
                    ?.let {
                        runCatching { Glide.with(it) }
                                .onSuccess { requestManager ->
                                    requestManager
                                            .load(poster)
                                            .into(binding.poster)
                                }
                                .onFailure { Timber.e(it) }
                    }
                    ?: Timber.e("Context is null.")
        } ?: clearPoster()

        contentDescription = ContentDescriptionBuilder()
                .add(ContentDescription.ID, ContentDescription.EPG_ITEM)
                .build()
    }

    private fun bindFallbackPvr(recordInfo: RecordInfo) {
        // Relies on bind having just stored the recording in boundPlayable.
        val isLocked = (boundPlayable as? BroadcastPlayable)?.isPinProtected == true && pinInfo.isPinUnlocked.not()
        binding.title.text = if (isLocked) resources.getString(R.string.pin_locked_text) else recordInfo.title
        val dateText = ProgramUtil.getEpgSelectDayText(stringProvider, timeInfo.now, recordInfo.startTime, true)
        binding.dateAndTime.setVisible()
        binding.dateAndTime.text = "$dateText ${recordInfo.startTime.toString("HH:mm")}"
        binding.duration.setVisible()
        binding.duration.text = recordInfo.duration.printDaysHoursAndMinutes(stringProvider)
        // Record info supplies no description, so the previous item's text is cleared explicitly.
        binding.description.text = null
        clearPoster()

        contentDescription = ContentDescriptionBuilder()
                .add(ContentDescription.ID, ContentDescription.EPG_ITEM)
                .add(ContentDescription.START_TIME, recordInfo.startTime)
                .add(ContentDescription.END_TIME, recordInfo.endTime)
                .build()
    }

    /**
     * Registered on every bind so the limit is recomputed after the new text is laid out. Example:
     * a 100 px high view with 24 px lines gets 4 lines; a view shorter than one line gets 0.
     */
    private fun updateDescriptionTruncation() {
        binding.description.let { description ->
            description.onNextLayoutChange {
                // Limit the description to the lines that fit into its laid out height
                description.maxLines = description.height / description.lineHeight
            }
        }
    }

    /**
     * The title is left out because updateFocus colors it separately with different values.
     */
    private fun changeTextColor(color: Int) {
        setOf(binding.dateAndTime, binding.duration, binding.description)
                .forEach { it.setTextColor(ContextCompat.getColor(context, color)) }
    }

    /**
     * Focused cards use the brand title bar and lighter text; unfocused cards fall back to grey
     * backgrounds and the default text color on every element, including the watching-now badge
     * tint.
     */
    private fun updateFocus() {
        if (isFocused) {
            binding.contentFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.epg_item_background_focused))
            binding.titleFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.brand))
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.almost_white))
            binding.watchingNow.setOverlayColorFilter(context, R.color.almost_white)
            changeTextColor(R.color.epg_item_text_focused)
        } else {
            binding.contentFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_table))
            binding.titleFrame.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_background))
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.epg_item_text_default))
            binding.watchingNow.setOverlayColorFilter(context, R.color.epg_item_text_default)
            changeTextColor(R.color.epg_item_text_default)
        }
    }
}
