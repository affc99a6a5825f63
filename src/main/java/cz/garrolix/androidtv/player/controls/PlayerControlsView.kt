/*
 * Builds the TV player's on-screen control bar: a seekbar with a custom-drawn thumb and time
 * label, play/pause, previous, next, record, picture-in-picture and track-selector buttons, one
 * shared caption under whichever button has focus, and an ad skip control. PlayerControlsViewModel
 * drives it through LiveData observed against the given lifecycle owner, and clicks and D-pad seek
 * keys go back to the view model. A seek stays local until a seekbar click commits it through
 * onSeek; losing focus cancels it. Seekbar positions sit in a scale offset from media positions by
 * viewModel.seekSegmentDifferenceMs. Observers and listeners are torn down on lifecycle destroy or
 * on window detach.
 */
package cz.garrolix.androidtv.player.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import cz.garrolix.android.common.extensions.print
import cz.garrolix.android.common.extensions.setInvisible
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.media.extensions.getActualStartTimeOffset
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PvrPlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.common.media.model.VodPlayback
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.seekbarpreview.PreviewManager
import cz.garrolix.android.vast.model.logAdList
import cz.garrolix.android.vast.overlay.VastButtonDynamicAnimationManager
import cz.garrolix.android.vast.seekbar.SeekBarSegmentConverter
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.PlayerControlsBinding
import cz.garrolix.androidtv.player.PlayerControlsViewModel
import cz.garrolix.androidtv.player.SeekPlaybackInfo
import cz.garrolix.androidtv.player.SeekPlaybackType
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.testing.ContentDescriptionBuilder
import cz.garrolix.androidtv.util.ChannelPositionUtil
import cz.garrolix.androidtv.util.ConvertUtil
import cz.garrolix.androidtv.util.DrawableProvider
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.StandardKeyCode
import dagger.hilt.android.AndroidEntryPoint
import java.lang.System.currentTimeMillis
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import timber.log.Timber

/**
 * Takes its lifecycle owner and view model through the constructor rather than injection, so
 * whoever creates it must supply them; the other collaborators are injected fields, usable once
 * the generated Hilt base class has injected them.
 */
@AndroidEntryPoint(ConstraintLayout::class)
class PlayerControlsView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PlayerControlsViewModel
) : Hilt_PlayerControlsView(context), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Direction of a key-driven seek, used both to step the position and to choose floor or
     * ceiling when snapping to the SEEK_STEP grid.
     */
    private enum class SeekDirection { LEFT, RIGHT }

    companion object {

        /**
         * Epoch instant in UTC, used as the origin for playbacks without a broadcast start, so a
         * duration formats as a clock value: a duration of 5,400,000 ms gives 01:30 with the HH:mm
         * pattern.
         */
        private val ZERO_UTC_TIME: DateTime = DateTime(0L).withZone(DateTimeZone.UTC)

        private const val SEEK_ANIMATION_DURATION_MS = 200L
        /**
         * Grid size, in media position, that single-step seeks move by and that flingSeek and
         * getNextRoundedSeekBPosition snap to.
         */
        private const val SEEK_STEP = 10000 // ms

        /**
         * Placeholder shown in the start, end and current-time labels when no time can be
         * computed.
         */
        private const val NO_TIME_SECONDS = "--:--:--"
    }

    @Inject
    lateinit var channelPositionUtil: ChannelPositionUtil

    @Inject
    lateinit var convertUtil: ConvertUtil

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var drawableProvider: DrawableProvider

    @Inject
    lateinit var previewManager: PreviewManager

    @Inject
    lateinit var segmentConverter: SeekBarSegmentConverter

    @Inject
    lateinit var vastButtonDynamicAnimationManager: VastButtonDynamicAnimationManager

    /**
     * Inflated and attached to this view immediately, so every other field initializer and the
     * init block may use binding.
     */
    private val binding: PlayerControlsBinding =
        PlayerControlsBinding.inflate(LayoutInflater.from(context), this, true)

    private val thumbSizePx = resources.getDimensionPixelSize(R.dimen.player_seekbar_thumb_size)
    private val thumbFocusedPaddingPx =
        resources.getDimensionPixelSize(R.dimen.player_seekbar_thumb_focused_padding)
    /**
     * Square side of the thumb bitmap, large enough for the focused thumb: with a 20 px thumb and
     * 4 px focused padding it is 28 px.
     */
    private val thumbAreaSizePx = thumbSizePx + 2 * thumbFocusedPaddingPx
    /**
     * Keeps every LiveData/observer pair registered through observe so cleanup can remove them.
     */
    private val vmObservers = mutableMapOf<LiveData<*>, Observer<*>>()
    /**
     * Blank template; drawSeekThumbAndTime copies it before every draw so this bitmap itself stays
     * empty.
     */
    private val thumbBitmap = Bitmap.createBitmap(
        thumbAreaSizePx,
        thumbAreaSizePx,
        Bitmap.Config.ARGB_8888
    )
    private val thumbIcon = drawableProvider.getDrawable(R.drawable.ic_seekbar_thumb)
    private val thumbFocusedIcon = drawableProvider.getDrawable(R.drawable.ic_seekbar_thumb_focused)
    /**
     * Last numeric position the thumb was drawn for, so a focus change can redraw the thumb in its
     * focused or unfocused look at the same spot.
     */
    private var lastDrawnBPositionMs = 0L
    private var seekAnimator: ValueAnimator? = null
    private var lastSeekDirection: SeekDirection? = null
    /**
     * Time the current key hold started; reset on key up or a direction change, and its age picks
     * the seek speed multiplier.
     */
    private var lastKeyDownTime: Long? = null
    /**
     * Position, in seekbar scale, that the key-driven seek or the seek animation has reached; null
     * after a seek is committed or cancelled until seeking or onSeekPlaybackChanged sets it again.
     */
    private var lastSeekBPositionMs: Long? = null
    /**
     * True from the first seek key press until processSeek or onSeekCancelled; while true,
     * updateUi stops moving the thumb to the playing position and limitSeekPosition may request a
     * playback change.
     */
    private var seekbarMoved: Boolean = false
    private var seekPlaybackInfo: SeekPlaybackInfo? = null
    /**
     * Set when a previous/next playback change has been requested from limitSeekPosition, blocking
     * further requests until the view model reports it resolved or the seek ends.
     */
    private var pendingSeekPlaybackChange: Boolean = false

    init {
        // Seek keys are routed through onSeekbarKeyEvent, which consumes them when the view model
        // handles them or a seek direction applies.
        binding.seekbar.setOnKeyListener { _, keyCode, event ->
            onSeekbarKeyEvent(event, KeyCode.from(keyCode))
        }
        binding.seekbar.setOnClickListener {
            onSeekbarClicked()
        }
        // The thumb is redrawn because its icon and size depend on focus; leaving the seekbar
        // emits a cancel event that comes back to onSeekCancelled with animation requested.
        binding.seekbar.setOnFocusChangeListener { _, hasFocus ->
            drawSeekThumbAndTime(lastDrawnBPositionMs)
            if (!hasFocus) {
                viewModel.seekCancelledEvent.call(true)
            }
        }
        binding.adControl.apply {
            // The ad control may always take focus when it asks for it.
            focusRequestPredicate = { true }
            clickListener = { viewModel.skipAd() }
        }
        // The ad button animation is set up before setupPreviewManager, which registers the layout
        // listener that forwards layout changes to the animation manager.
        setUpAdButtonAnimation()
        setupButtons()
        setButtonsText()
        setupPreviewManager()
        observeData()
        // Lifecycle destroy triggers cleanup even if the view is never detached from the window.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                cleanup()
            }
        })
    }

    /**
     * The seek animator is stopped first so no update callback calls setSeekBPosition after
     * teardown.
     */
    override fun onDetachedFromWindow() {
        seekAnimator?.cancel()
        seekAnimator = null
        cleanup()
        super.onDetachedFromWindow()
    }

    /**
     * Can run twice, from lifecycle destroy and from detach; since the observer map is cleared the
     * second pass removes no observers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun cleanup() {
        binding.seekbar.setOnKeyListener(null)
        binding.seekbar.setOnClickListener(null)
        binding.seekbar.onFocusChangeListener = null
        previewManager.disconnect()
        // The cast is needed because the map loses each observer's type parameter; removeObserver
        // only needs the same instance.
        vmObservers.forEach { entry -> entry.key.removeObserver(entry.value as Observer<in Any>) }
        vmObservers.clear()
        binding.previewLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Registers against the lifecycle owner and records the pair so cleanup can remove it; a
     * second registration for the same LiveData replaces the recorded entry.
     */
    private fun <T> observe(liveData: LiveData<T>, onChangedFn: (t: T) -> Unit) {
        val observer =
            Observer<T> { onChangedFn(it) }
        vmObservers[liveData] = observer
        liveData.observe(lifecycleOwner, observer)
    }

    /**
     * Connects every view model stream to its UI handler; seek-related streams lead to the seek
     * state machine below, the others update button icons, enablement, visibility and the caption
     * of a focused button.
     */
    private fun observeData() {
        observe(viewModel.pendingPlayableToLoad, ::bindPendingPlayable)
        observe(viewModel.seekPlaybackChangeResolvedEvent) { onSeekPlaybackChangeResolved() }
        observe(viewModel.seekPlayback, ::onSeekPlaybackChanged)
        observe(viewModel.uiUpdateTick) { updateUi() }
        observe(viewModel.markedAsPlaying) { updatePlayPauseButton() }
        observe(viewModel.pauseButtonEnabled) { updatePlayPauseButton() }
        observe(viewModel.previousButtonEnabled) {
            binding.previousButton.updateIconEnabledState(it)
            if (binding.previousButton.isFocused) {
                setPreviousButtonText(true)
            }
        }
        observe(viewModel.nextButtonEnabled) {
            binding.nextButton.updateIconEnabledState(it)
            if (binding.nextButton.isFocused) {
                setNextButtonText(true)
            }
        }
        observe(viewModel.pipButtonDisplayed) {
            binding.pipButton.isGone = !it
        }
        observe(viewModel.recordButtonDisplayed) {
            binding.recordButton.isGone = !it
        }
        observe(viewModel.recordButtonEnabled) {
            binding.recordButton.isEnabled = it
        }
        observe(viewModel.recordButtonMarkedAsRecorded) {
            updateRecordIconState(it)
            if (binding.recordButton.isFocused) {
                setRecordButtonText(true)
            }
        }
        observe(viewModel.trackSelectorButtonDisplayed, ::setupTrackSelectorButton)
        observe(viewModel.seekCancelledEvent, ::onSeekCancelled)
        observe(viewModel.requestSeekbarFocusEvent) { binding.seekbar.requestFocus() }
        observe(viewModel.requestPlayButtonFocusEvent) {
            // Focus is requested only when the play button is enabled, since disabled icons are
            // also made unfocusable.
            binding.playButton.apply { if (isEnabled) requestFocus() }
        }
        observe(viewModel.seekbarAdData) { setupSeekbarSegments() }
        observe(viewModel.adControlState) { binding.adControl.onStateUpdated(it) }
    }

    /**
     * Refreshes the play button icon and enablement together, and updates the shared caption only
     * if that button currently has focus, so the text follows a play/pause change.
     */
    private fun updatePlayPauseButton() {
        val iconText = getPlayButtonIconText()

        binding.playButton.apply {
            setImageDrawable(drawableProvider.getDrawable(iconText.icon))
            updateIconEnabledState(viewModel.pauseButtonEnabled.value ?: false)
        }
        if (binding.playButton.isFocused) {
            setFocusedButtonState(binding.playButton.id, true, iconText.text)
        }
    }

    /**
     * A missing markedAsPlaying value counts as not playing and shows Play; while playing, the
     * view model's pauseButtonType picks between Pause and Stop.
     */
    private fun getPlayButtonIconText(): PlayerButtonVisualState =
        if (viewModel.markedAsPlaying.value ?: false) {
            when (viewModel.pauseButtonType) {
                PauseButtonType.PAUSE -> PlayerButtonVisualState(stringProvider.translate(Translation.PAUSE), R.drawable.ic_player_pause)
                PauseButtonType.STOP -> PlayerButtonVisualState(stringProvider.translate(Translation.STOP), R.drawable.ic_player_stop)
            }
        } else {
            PlayerButtonVisualState(stringProvider.translate(Translation.PLAY), R.drawable.ic_player_play)
        }

    /**
     * Each button's focus listener shows the caption under it on focus gain and hides it on focus
     * loss; texts are fetched on each change, so they reflect current view model state.
     */
    private fun setButtonsText() {
        binding.trackSelectorButton.setOnFocusChangeListener { v, hasFocus ->
            setFocusedButtonState(v.id, hasFocus, stringProvider.translate(Translation.SUBTITLES_AND_AUDIO))
        }
        binding.previousButton.setOnFocusChangeListener { _, hasFocus ->
            setPreviousButtonText(hasFocus)
        }
        binding.playButton.setOnFocusChangeListener { v, hasFocus ->
            val iconText = getPlayButtonIconText()
            setFocusedButtonState(v.id, hasFocus, iconText.text)
        }
        binding.nextButton.setOnFocusChangeListener { _, hasFocus ->
            setNextButtonText(hasFocus)
        }
        binding.recordButton.setOnFocusChangeListener { _, hasFocus ->
            setRecordButtonText(hasFocus)
        }
        binding.pipButton.setOnFocusChangeListener { v, hasFocus ->
            setFocusedButtonState(v.id, hasFocus, stringProvider.translate(Translation.PICTURE_IN_PICTURE))
        }
    }

    /**
     * Uses the start-over wording whenever the view model says the previous action would restart
     * the current item.
     */
    private fun setPreviousButtonText(hasFocus: Boolean) {
        val text = if (viewModel.shouldPlayFromBeginning()) {
            stringProvider.translate(Translation.PLAY_START_OVER)
        } else {
            stringProvider.translate(Translation.PREVIOUS)
        }
        setFocusedButtonState(binding.previousButton.id, hasFocus, text)
    }

    private fun setNextButtonText(hasFocus: Boolean) {
        val translation = if (viewModel.shouldNextPlayLive()) {
            Translation.PLAY_LIVE
        } else {
            Translation.NEXT
        }
        setFocusedButtonState(binding.nextButton.id, hasFocus, stringProvider.translate(translation))
    }

    /**
     * A recorded item shows the delete wording and disables the focus tint so the red recorded
     * overlay is not replaced by the grey focus filter.
     */
    private fun setRecordButtonText(hasFocus: Boolean) {
        val isRecorded = viewModel.recordButtonMarkedAsRecorded.value == true
        val text = if (isRecorded) {
            stringProvider.translate(Translation.DELETE_RECORDING)
        } else {
            stringProvider.translate(Translation.RECORD)
        }
        setFocusedButtonState(binding.recordButton.id, hasFocus, text, !isRecorded)
    }

    /**
     * Moves the single shared caption under the focused button and tints that button; the
     * caption's visibility is set on every call but its text and anchor change only on focus gain.
     */
    private fun setFocusedButtonState(
        buttonId: Int,
        isFocused: Boolean,
        text: String,
        isFocusedStateEnabled: Boolean = true,
        skipButtonIcon: ImageView? = null
    ) {
        binding.buttonText.setVisibleOrInvisible(isFocused)

        if (isFocused) {
            val playerControlsRoot = binding.playerControlsRoot
            // Constraints are cloned from the current layout and only the caption's start and end
            // are reattached to the button, which centers the caption horizontally under it.
            ConstraintSet().apply {
                clone(playerControlsRoot)
                connect(R.id.buttonText, ConstraintSet.START, buttonId, ConstraintSet.START, 0)
                connect(R.id.buttonText, ConstraintSet.END, buttonId, ConstraintSet.END, 0)
                applyTo(playerControlsRoot)
            }
            binding.buttonText.text = text
        }
        if (isFocusedStateEnabled) {
            // With no skipButtonIcon given, the tinted view is the ImageView with buttonId found
            // within this layout.
            val focusView = skipButtonIcon ?: findViewById<ImageView>(buttonId)

            if (isFocused) {
                // Multiply blending darkens the icon with the grey color while focused; clearing
                // the filter on focus loss restores it, which also drops any other filter on that
                // icon.
                val color = ContextCompat.getColor(context, R.color.grey_background)
                focusView.setColorFilter(
                    color, PorterDuff.Mode.MULTIPLY
                )
            } else {
                focusView.clearColorFilter()
            }
        }
    }

    /**
     * Called on every layout pass of the preview layout once setAdButtonSpringAnimation registers
     * this view.
     */
    override fun onGlobalLayout() {
        vastButtonDynamicAnimationManager.onLayoutChange()
    }

    /**
     * Links the preview manager to the preview image, progress bar and layout, and styles the
     * preview with the brand tint and offsets from dimension resources.
     */
    private fun setupPreviewManager() {
        setAdButtonSpringAnimation()
        binding.previewLayout.apply {
            previewManager.connect(
                binding.previewImage,
                binding.previewProgressBar,
                binding.previewLayout
            )
            setPreviewLoader(previewManager)
            setTintColorResource(R.color.brand)
            setMorphOffsetPx(resources.getDimension(R.dimen.preview_morph_offset).toInt())
            setPreviewOffsetPx(resources.getDimension(R.dimen.preview_preview_offset).toInt())
        }
    }

    /**
     * Converts the view model's ad list into seekbar segments on the timeline spanned by
     * getBroadcastStartTime and getBroadcastEndTime; with no playback the seekbar gets an empty
     * segment list.
     */
    private fun setupSeekbarSegments() {
        Timber.d("setupSeekbarSegments(), viewModel.seekbarAdData.value:")
        viewModel.seekbarAdData.value.logAdList()
        val playback = viewModel.seekPlayback.value?.playback
        val segments = if (playback != null) {
            val beginningPosition = getBroadcastStartTime(playback)
            val endPosition = getBroadcastEndTime(playback)
            segmentConverter.convertAdsToSegments(
                beginningPosition,
                endPosition,
                viewModel.seekbarAdData.value ?: emptyList()
            )
        } else emptyList()

        binding.seekbar.apply {
            shouldHighlightSkippableAds(viewModel.shouldHighlightNonSkippableAds())
            setupSegments(segments)
        }
    }

    /**
     * Broadcast playbacks use their stream start time; others, or a broadcast without one, use the
     * UTC epoch.
     */
    private fun getBroadcastStartTime(playback: Playback): DateTime {
        return (playback as? BroadcastPlayback)?.playable?.streamStartTime ?: ZERO_UTC_TIME
    }

    /**
     * For a broadcast the end is start plus duration, e.g. 20:00 plus 3,600,000 ms gives 21:00; a
     * missing start or duration yields the epoch; other playbacks count their duration from the
     * epoch.
     */
    private fun getBroadcastEndTime(playback: Playback): DateTime {
        return if (playback is BroadcastPlayback) {
            val duration = playback.durationMs
            val streamStartTime = playback.playable.streamStartTime
            if (streamStartTime != null && duration != null) {
                streamStartTime.plus(duration)
            } else {
                ZERO_UTC_TIME
            }
        } else {
            playback.durationMs?.let {
                ZERO_UTC_TIME.plus(it)
            } ?: ZERO_UTC_TIME
        }
    }

    private fun setupButtons() {
        binding.playButton.setOnClickListener { viewModel.pauseResume() }
        binding.previousButton.setOnClickListener { viewModel.onPreviousButtonClicked()  }
        binding.nextButton.setOnClickListener { viewModel.onNextButtonClicked() }
        binding.recordButton.setOnClickListener { viewModel.onRecordButtonClicked() }
        binding.pipButton.setOnClickListener { viewModel.enterPipMode() }
    }

    /**
     * Missing seekingEnabled counts as not seekable, which makes moveSeekbar consume seek keys
     * without moving.
     */
    private fun isCurrentPlaybackSeekable(): Boolean {
        return viewModel.seekingEnabled.value ?: false
    }

    /**
     * Disabled icons get an overlay color and lose focusability, so D-pad navigation skips them.
     */
    private fun ImageView.updateIconEnabledState(isEnabled: Boolean) {

        if (isEnabled) {
            clearColorFilter()
        } else {
            setOverlayColorFilter(context, R.color.player_control_icons_disabled_color)
        }

        isFocusable = isEnabled
        this.isEnabled = isEnabled
    }

    /**
     * Clears first so a previous red overlay does not linger; when not recorded the enabled or
     * disabled look is reapplied from the button's current enabled state.
     */
    private fun updateRecordIconState(markedAsRecorded: Boolean) {
        val recordButton = binding.recordButton
        recordButton.clearColorFilter()
        if (markedAsRecorded) {
            recordButton.setOverlayColorFilter(context, R.color.red)
        } else {
            recordButton.updateIconEnabledState(recordButton.isEnabled)
        }
    }

    /**
     * The click listener is set again each time visibility changes, which replaces the previous
     * one.
     */
    private fun setupTrackSelectorButton(isVisible: Boolean) {
        binding.trackSelectorButton.apply {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        binding.trackSelectorButton.setOnClickListener {
            viewModel.onTrackSelectorButtonClicked()
        }
    }

    /**
     * Broadcast playbacks other than PVR show wall-clock times from the stream; PVR and others
     * show durations measured from the UTC epoch.
     */
    private fun getSeekbarStartTime(playback: Playback): DateTime =
        if (playback is BroadcastPlayback && playback !is PvrPlayback) {
            playback.playable.streamStartTime ?: ZERO_UTC_TIME
        } else {
            ZERO_UTC_TIME
        }

    /**
     * Same split as getSeekbarStartTime: the stream end for non-PVR broadcasts, otherwise epoch
     * plus duration, or the epoch when duration is unknown.
     */
    private fun getSeekbarEndTime(playback: Playback): DateTime =
        if (playback is BroadcastPlayback && playback !is PvrPlayback) {
            playback.playable.streamEndTime ?: ZERO_UTC_TIME
        } else {
            playback.durationMs?.let {
                ZERO_UTC_TIME.plus(it)
            } ?: ZERO_UTC_TIME
        }

    private fun formatSeekbarTimeText(dateTime: DateTime): String =
        dateTime.toString("HH:mm")

    /**
     * Shifts the playback's secondary position into seekbar scale by adding
     * seekSegmentDifferenceMs; null when the playback has none.
     */
    private fun computeSecondaryPosition(playback: Playback): Long? =
        playback.secondaryPositionMs?.let {
            val result = it + viewModel.seekSegmentDifferenceMs
            result
        }

    /**
     * Seekbar max is the playback duration shifted into seekbar scale, so media position 0 maps to
     * progress seekSegmentDifferenceMs.
     */
    private fun computeSeekMax(playback: Playback): Long? =
        playback.durationMs?.let { it + viewModel.seekSegmentDifferenceMs }

    /**
     * Does nothing for a null playback; otherwise fills title, channel line and start/end labels,
     * resets max and secondary progress, then updateUi places the thumb.
     */
    private fun setupMetadataAndSeekbar(playback: Playback?) {
        playback?.let {
            binding.title.text = playback.playable.title
            if (playback is BroadcastPlayback) {
                displayChannelInfo(playback.playable.channel)
            } else {
                binding.channelInfo.setInvisible()
            }
            binding.startTime.text = formatSeekbarTimeText(getSeekbarStartTime(playback))
            binding.endTime.text = formatSeekbarTimeText(getSeekbarEndTime(playback))

            binding.seekbar.max = computeSeekMax(playback)?.toInt() ?: 0
            binding.seekbar.secondaryProgress = computeSecondaryPosition(playback)?.toInt() ?: 0
            updateUi()
        }
    }

    /**
     * Prefixes the channel title with its displayed position when one exists, e.g. "12 News";
     * otherwise only the title.
     */
    private fun displayChannelInfo(channel: Channel) {
        val channelPosition = channelPositionUtil.getDisplayedPosition(channel)
        val info = if (channelPosition != null) {
            "$channelPosition ${channel.title}"
        } else {
            channel.title
        }
        binding.channelInfo.text = info
        binding.channelInfo.setVisible()
    }

    /**
     * Attaches playing state, current position, playback class and an item id to the seekbar and
     * title as content descriptions; the id source depends on the playback type and is null for
     * other types.
     */
    private fun updateContentDescription(playback: Playback?) {
        ContentDescriptionBuilder()
            .add(ContentDescription.IS_PLAYING, viewModel.markedAsPlaying.value)
            .add(ContentDescription.CURRENT_TIME, viewModel.currentMostPrecisePositionMs)
            .add(ContentDescription.PLAYBACK_TYPE, playback?.javaClass?.simpleName)
            .buildTo(binding.seekbar)

        val id: Any? = when (playback) {
            is LivePlayback -> playback.playable.channel.id
            is TsPlayback -> playback.playable.program.eventId
            is PvrPlayback -> playback.playable.recordInfo.id
            is VodPlayback -> playback.playable.vodEntry.id
            else -> null
        }
        ContentDescriptionBuilder()
            .add(ContentDescription.ID, id)
            .add(ContentDescription.PLAYBACK_TYPE, playback?.javaClass?.simpleName)
            .buildTo(binding.title)
    }

    /**
     * Shows what is about to play before a playback exists: null input changes nothing, locked
     * channels hide the title behind the PIN text, and the seekbar resets to zero with a
     * placeholder time.
     */
    private fun bindPendingPlayable(playable: Playable?) {
        playable?.let {
            binding.title.text = playable.title
            val isBroadcast = playable is BroadcastPlayable
            if (isBroadcast) {
                if ((playable as BroadcastPlayable).channel.isLocked(pinInfo)) {
                    binding.title.text = resources.getString(R.string.pin_locked_text)
                } else {
                    binding.title.text = playable.title
                }
                displayChannelInfo((playable as BroadcastPlayable).channel)
            } else {
                binding.title.text = playable.title
                binding.channelInfo.setInvisible()
            }

            // Only non-PVR broadcasts get wall-clock start and end labels; a broadcast without
            // stream times gets a null label text.
            val startTime = if (!isBroadcast || playable is PvrPlayable) {
                NO_TIME_SECONDS
            } else {
                (playable as BroadcastPlayable).streamStartTime?.toString("HH:mm")
            }
            binding.startTime.text = startTime

            val endTime = if (!isBroadcast || playable is PvrPlayable) {
                NO_TIME_SECONDS
            } else {
                (playable as BroadcastPlayable).streamEndTime?.toString("HH:mm")
            }
            binding.endTime.text = endTime

            binding.seekbar.progress = 0
            // The text overload is used, so lastDrawnBPositionMs keeps its previous value.
            drawSeekThumbAndTime(NO_TIME_SECONDS)
        }
    }

    /**
     * Lets limitSeekPosition request another previous/next change on the next overshoot.
     */
    private fun onSeekPlaybackChangeResolved() {
        Timber.d("#seek onSeekPlaybackChangeResolved")
        pendingSeekPlaybackChange = false
    }

    /**
     * Called whenever the seek playback changes, including after a previous/next request from
     * limitSeekPosition; segments, beginning offset, labels and limits are rebuilt before the
     * thumb is placed for the direction.
     */
    private fun onSeekPlaybackChanged(seekPlaybackInfo: SeekPlaybackInfo) {
        Timber.d("#seek onSeekPlaybackChanged -> ${seekPlaybackInfo.playback?.playable?.title}")
        this.seekPlaybackInfo = seekPlaybackInfo
        setupSeekbarSegments()
        binding.seekbar.setupBeginning(getActualStartTimeOffset(seekPlaybackInfo.playback))
        setupMetadataAndSeekbar(seekPlaybackInfo.playback)
        when (seekPlaybackInfo.direction) {
            // Arriving from a later item while seeking backwards, the thumb starts at the end of
            // the new item's available range.
            SeekPlaybackInfo.Direction.PREVIOUS -> {
                lastSeekBPositionMs = binding.seekbar.secondaryProgress.toLong()
                animateToSeekBPosition(binding.seekbar.secondaryProgress.toLong())
            }
            // Arriving from an earlier item while seeking forwards, the thumb starts at the lowest
            // allowed position, seekSegmentDifferenceMs.
            SeekPlaybackInfo.Direction.NEXT -> {
                val seekPosition = viewModel.seekSegmentDifferenceMs
                lastSeekBPositionMs = seekPosition
                animateToSeekBPosition(seekPosition)
            }
            // No direction means the playback was not changed by seeking, so the thumb animates to
            // the playing position; nothing happens when that position or lastSeekBPositionMs is
            // null.
            SeekPlaybackInfo.Direction.NONE -> {
                viewModel.currentMostPrecisePositionMs
                    ?.let(::animateToSeekBPosition)
            }
        }
    }

    /**
     * Called on every UI tick and after a seek ends; refreshes max, secondary progress and
     * descriptions, then follows the playing position unless the user is seeking.
     */
    private fun updateUi(animateSeek: Boolean = false) {
        viewModel.seekPlayback.value?.playback?.let { playback ->
            val secondaryPosition = computeSecondaryPosition(playback) ?: 0L
            binding.seekbar.max = (computeSeekMax(playback))?.toInt() ?: 0
            // While seeking, secondary progress may only grow, so the upper clamp in
            // limitSeekPosition does not shrink under the user.
            if (!seekbarMoved || secondaryPosition > binding.seekbar.secondaryProgress) {
                binding.seekbar.secondaryProgress = secondaryPosition.toInt()
            }
            updateContentDescription(playback)
        }
        if (!seekbarMoved) {
            viewModel.currentMostPrecisePositionMs?.let { position ->
                if (animateSeek) {
                    drawSeekThumbAndTime(position)
                    animateToSeekBPosition(position)
                } else {
                    setSeekBPosition(position)
                }
            }
        }
    }

    /**
     * Picks the thumb label: a placeholder with no playable, stream start plus position for
     * non-PVR broadcasts (20:00 plus 5,400,000 ms gives 21:30:00), otherwise the position printed
     * as a duration.
     */
    private fun drawSeekThumbAndTime(bPositionMs: Long) {
        val seekPlayable = viewModel.seekPlayback.value?.playback?.playable

        val timeText = if (seekPlayable == null) {
            NO_TIME_SECONDS
        } else if (seekPlayable is BroadcastPlayable && seekPlayable !is PvrPlayable) {
            seekPlayable.streamStartTime
                ?.plus(bPositionMs)
                ?.toString("HH:mm:ss")
                ?: NO_TIME_SECONDS
        } else {
            Duration.millis(bPositionMs).print(true)
        }
        drawSeekThumbAndTime(timeText)

        lastDrawnBPositionMs = bPositionMs
    }

    /**
     * Draws the thumb into a fresh mutable copy of the blank bitmap and positions the time label
     * relative to the thumb.
     */
    private fun drawSeekThumbAndTime(thumbText: String) {
        val bitmap = thumbBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val cx = canvas.width / 2
        val cy = canvas.height / 2
        // Focused, the icon grows by twice the focused padding and fills the bitmap; unfocused it
        // is centered with the padding left empty on each side.
        val focusPadding = if (binding.seekbar.isFocused) 2 * thumbFocusedPaddingPx else 0
        val size = thumbSizePx + focusPadding
        val radius = size / 2
        val drawable = if (binding.seekbar.isFocused) thumbFocusedIcon else thumbIcon

        drawable.setBounds(cx - radius, cy - radius, cx + radius, cy + radius)
        drawable.draw(canvas)

        binding.seekbar.thumb = (BitmapDrawable(resources, bitmap))
        binding.currentTime.text = thumbText

        val timeLength = binding.currentTime.paint.measureText(thumbText)
        // The label is placed in this view's coordinates from the preview layout and seekbar
        // offsets plus the thumb's left bound, shifted left by half the measured text width.
        binding.currentTime.translationX =
            binding.previewLayout.x +
                    binding.seekbar.x +
                    binding.seekbar.paddingStart +
                    (binding.seekbar.thumb?.bounds?.left ?: 0) -
                    timeLength / 2
    }

    /**
     * The view model gets first chance at each key; otherwise left/rewind and right/fast-forward
     * seek, and other keys fall through unconsumed.
     */
    private fun onSeekbarKeyEvent(event: KeyEvent, keyCode: StandardKeyCode): Boolean {
        return if (viewModel.onSeekbarKeyEvent(event.action, keyCode)) {
            true
        } else {
            when {
                keyCode.isLeft || keyCode.isRewind -> moveSeekbar(event.action, SeekDirection.LEFT)
                keyCode.isRight || keyCode.isFastForward -> moveSeekbar(
                    event.action,
                    SeekDirection.RIGHT
                )
                keyCode.isCenter -> false
                else -> false
            }
        }
    }

    /**
     * Returns true for both down and up, so seek keys are consumed even when the playback cannot
     * be seeked.
     */
    private fun moveSeekbar(action: Int, direction: SeekDirection): Boolean {
        if (!isCurrentPlaybackSeekable()) return true

        when (action) {
            ACTION_DOWN -> {
                val currentBPositionMs = viewModel.currentMostPrecisePositionMs
                Timber.d("#skey DOWN current BPosition $currentBPositionMs")
                if (currentBPositionMs != null) {
                    // The hold timer restarts only on a new press or a direction change, so
                    // repeated key-down events while held make the duration grow and the seek
                    // speed up.
                    if (lastKeyDownTime == null || lastSeekDirection != direction) {
                        lastKeyDownTime = currentTimeMillis()
                        lastSeekDirection = direction
                        // The first press of a seek opens the preview, notifies the view model and
                        // starts from the current playing position.
                        if (!seekbarMoved) {
                            previewManager.showPreview()
                            viewModel.onBeforeSeekStarted()
                            lastSeekBPositionMs = currentBPositionMs
                            seekbarMoved = true
                        }
                    }
                    val now = currentTimeMillis()
                    val duration: Long = now - (lastKeyDownTime ?: now)
                    // The multiplier is applied on each repeated key-down event while the key is
                    // held.
                    val multiplicationFactor = getSeekSpeedMultiplier(duration)
                    scrollSeek(direction, multiplicationFactor)
                }
            }
            ACTION_UP -> {
                lastKeyDownTime = null
                lastSeekDirection = null
                if (seekbarMoved) {
                    // On release the position snaps onto the SEEK_STEP grid in the direction of
                    // travel, if not already on it.
                    flingSeek(direction)
                }
            }
        }
        return true
    }

    /**
     * Maps hold time to a speed factor: up to 500 ms is 1 (single grid steps), 1200 ms gives 2,
     * 3000 ms gives 6, and beyond 5000 ms is 24.
     */
    private fun getSeekSpeedMultiplier(seekDurationMs: Long): Int {
        Timber.d("#seekanim Duration $seekDurationMs")
        return when {
            seekDurationMs <= 500L -> 1
            seekDurationMs < 1501L -> 2
            seekDurationMs < 2501L -> 4
            seekDurationMs < 3501L -> 6
            seekDurationMs < 5001L -> 12
            else -> 24
        }
    }

    /**
     * Seekbar scale equals media position plus seekSegmentDifferenceMs; broadcastToMediaPosition
     * is its inverse.
     */
    private fun mediaToBroadcastPosition(mediaPositionMs: Long): Long =
        mediaPositionMs + viewModel.seekSegmentDifferenceMs

    private fun broadcastToMediaPosition(broadcastPositionMs: Long): Long =
        broadcastPositionMs - viewModel.seekSegmentDifferenceMs

    /**
     * Rounds in media scale, then converts back: with difference 3000 and position 26000, media
     * 23000 floors to 20000 (returns 23000) going left and ceils to 30000 (returns 33000) going
     * right.
     */
    private fun getNextRoundedSeekBPosition(bPositionMs: Long, direction: SeekDirection): Long {
        val mPositionMs = broadcastToMediaPosition(bPositionMs)
        Timber.d("#round mPosition to round B $bPositionMs M $mPositionMs")
        val mRoundedPositionMs = if (direction == SeekDirection.LEFT) {
            (floor(mPositionMs.toDouble() / SEEK_STEP) * SEEK_STEP).toLong()
        } else {
            (ceil(mPositionMs.toDouble() / SEEK_STEP) * SEEK_STEP).toLong()
        }
        Timber.d("#round mPosition rounded B ${mediaToBroadcastPosition(mRoundedPositionMs)} M $mRoundedPositionMs")
        return mediaToBroadcastPosition(mRoundedPositionMs)
    }

    /**
     * Cancels any running animation first so it cannot overwrite the snapped position.
     */
    private fun flingSeek(direction: SeekDirection) {
        lastSeekBPositionMs?.let {
            val bPositionMs = it
            seekAnimator?.cancel()
            Timber.d("#seekanim Fling bPosition -> $bPositionMs mPosition -> ${broadcastToMediaPosition(bPositionMs)}")
            if (broadcastToMediaPosition(bPositionMs) % SEEK_STEP != 0L) {
                setSeekBPosition(getNextRoundedSeekBPosition(bPositionMs, direction))
            }
        }
    }

    /**
     * Factor 1 moves one grid step or snaps to the grid; higher factors move by a thousandth of
     * the seekbar max per factor, so with max 3,600,000 and factor 4 each event moves 14,400 ms.
     */
    @Synchronized
    private fun scrollSeek(direction: SeekDirection, multiplier: Int) {
        lastSeekBPositionMs?.let { bPositionMs ->
            if (multiplier == 1) {
                // An aligned position moves a whole SEEK_STEP; an unaligned one first snaps to the
                // grid in the direction of travel.
                val newBPositionMs = if (broadcastToMediaPosition(bPositionMs) % SEEK_STEP == 0L) {
                    val newBPosition = if (direction == SeekDirection.LEFT) {
                        bPositionMs - SEEK_STEP
                    } else {
                        bPositionMs + SEEK_STEP
                    }
                    newBPosition
                } else {
                    getNextRoundedSeekBPosition(bPositionMs, direction)
                }
                setSeekBPosition(newBPositionMs)
            } else {
                // Integer division: a max under 1000 gives a step of zero.
                val step = binding.seekbar.max / 1000 * multiplier
                Timber.d("#seekanim Scroll multiplied by $multiplier STEP $step")
                val newBPositionMs = if (direction == SeekDirection.LEFT) {
                    bPositionMs - step
                } else {
                    bPositionMs + step
                }
                setSeekBPosition(newBPositionMs)
            }
        }
    }

    /**
     * Clamps to the current playback's range from seekSegmentDifferenceMs to secondary progress;
     * overshooting during a user seek asks the view model once for the previous or next playback
     * until that is resolved.
     */
    private fun limitSeekPosition(bPositionMs: Long): Long {
        val seekSegmentDifferenceMs = viewModel.seekSegmentDifferenceMs
        return if (bPositionMs < seekSegmentDifferenceMs) {
            // The request is guarded so repeated key events or animation frames past the edge send
            // only one change.
            if (seekbarMoved && !pendingSeekPlaybackChange) {
                Timber.d("#seek seekToPreviousEvent pending ($bPositionMs)")
                pendingSeekPlaybackChange = true
                viewModel.onSeekToPreviousEvent()
            }
            seekSegmentDifferenceMs // always set playback to previous limit UNTIL it is resolved
        } else if (bPositionMs > binding.seekbar.secondaryProgress) {
            if (seekbarMoved && !pendingSeekPlaybackChange) {
                Timber.d("#seek seekToNextEvent pending ($bPositionMs)")
                pendingSeekPlaybackChange = true
                viewModel.onSeekToNextEvent()
            }
            binding.seekbar.secondaryProgress.toLong() // always set playback to next limit UNTIL it is resolved
        } else {
            bPositionMs
        }
    }

    /**
     * Every thumb move ends here: clamp, set progress in seekbar scale, report the media position
     * to the seekbar as a user change, remember the position and redraw the thumb.
     */
    private fun setSeekBPosition(bPositionMs: Long) {
        val limitedBPositionMs = limitSeekPosition(bPositionMs)
        val mPositionMs = broadcastToMediaPosition(limitedBPositionMs)
        val mProgress = mPositionMs.toInt()

        binding.seekbar.progress = limitedBPositionMs.toInt()
        // reports the media position to the seekbar as a user change
        binding.seekbar.onProgressChanged(null, mProgress, true)
        lastSeekBPositionMs = limitedBPositionMs
        drawSeekThumbAndTime(limitedBPositionMs)
    }

    /**
     * Replaces any running animation; with lastSeekBPositionMs null nothing is animated or moved.
     */
    private fun animateToSeekBPosition(newBPositionMs: Long) {
        seekAnimator?.cancel()
        seekAnimator = null
        lastSeekBPositionMs?.let {
            val fromFloat = it.toFloat()

            Timber.d("#seek Animate to seek position $it -> $newBPositionMs")
            seekAnimator = ValueAnimator.ofFloat(fromFloat, newBPositionMs.toFloat())
            seekAnimator?.apply {
                duration = SEEK_ANIMATION_DURATION_MS
                // Each frame goes through setSeekBPosition, so animated values are clamped too
                // and, during a user seek, can trigger playback change requests.
                addUpdateListener { animation -> setSeekBPosition((animation.animatedValue as Float).toLong()) }
            }
            seekAnimator?.start()
        }
    }

    /**
     * Acts only while a seek is in progress on a seekable playback with a known target; otherwise
     * the click is ignored.
     */
    private fun onSeekbarClicked() {
        val seekable = isCurrentPlaybackSeekable()
        val seeking = seekbarMoved
        val lastPosition = lastSeekBPositionMs

        // Backward seeks commit directly; forward seeks are cancelled when blocked, or land at the
        // last non-skippable ad block between the current and target positions when the view model
        // reports one.
        if (seekable && seeking && lastPosition != null) {
            val seekingForwardBlocked = viewModel.seekingForwardBlocked
            val currentPositionMs = viewModel.currentMostPrecisePositionMs ?: 0L
            val isBackwardsSeek = isBackwardsSeek(lastPosition, currentPositionMs)

            if (isBackwardsSeek) {
                processSeek(lastPosition)
            } else when {
                seekingForwardBlocked -> onSeekCancelled(false)
                else -> {
                    val adPosition = viewModel.getLastNonSkippableAdBlockPositionInCurrentPlayback(currentPositionMs, lastPosition)
                    Timber.d("adPosition: $adPosition")
                    val seekPositionMs = adPosition ?: lastPosition
                    processSeek(seekPositionMs)
                }
            }
        }
    }

    /**
     * With no seek playback info it is treated as forward; after a previous/next change the seek
     * playback type decides, and only the current playback compares positions.
     */
    private fun isBackwardsSeek(seekToMs: Long, currentBroadcastPosition: Long): Boolean {
        val playbackInfo = seekPlaybackInfo ?: return false

        return when(playbackInfo.direction) {
            SeekPlaybackInfo.Direction.PREVIOUS,
            SeekPlaybackInfo.Direction.NEXT -> {
                val seekPlayback = playbackInfo.playback ?: return false

                when (viewModel.getSeekPlaybackType(seekPlayback)) {
                        null -> false
                        SeekPlaybackType.PREVIOUS -> true
                        SeekPlaybackType.CURRENT -> seekToMs < currentBroadcastPosition
                        SeekPlaybackType.NEXT -> false
                    }
            }
            SeekPlaybackInfo.Direction.NONE -> seekToMs < currentBroadcastPosition
        }
    }

    /**
     * Commits in media scale and clears all seek state so updateUi follows playback again.
     */
    private fun processSeek(seekToMs: Long) {
        previewManager.hidePreview()
        viewModel.onSeek(broadcastToMediaPosition(seekToMs))
        seekbarMoved = false
        lastSeekBPositionMs = null
        pendingSeekPlaybackChange = false
    }

    /**
     * Clears seek state, returns the thumb to the playing position with optional animation and
     * tells the view model to restore.
     */
    private fun onSeekCancelled(animate: Boolean) {
        previewManager.hidePreview()
        seekbarMoved = false
        lastSeekBPositionMs = null
        pendingSeekPlaybackChange = false
        updateUi(animate)
        viewModel.onSeekRestored()
    }

    /**
     * Removing before adding keeps this view registered only once if called again.
     */
    private fun setAdButtonSpringAnimation() {
        binding.previewLayout.apply {
            viewTreeObserver.removeOnGlobalLayoutListener(this@PlayerControlsView)
            viewTreeObserver.addOnGlobalLayoutListener(this@PlayerControlsView)
        }
    }

    /**
     * Geometry is passed as functions so the manager reads current sizes and positions at each
     * layout change instead of values captured at setup.
     */
    private fun setUpAdButtonAnimation() {
        vastButtonDynamicAnimationManager.setup(
            true,
            binding.adControl,
            ::isAdButtonNotHidden,
            ::getPreviewFrameWidth,
            ::getPreviewFrameX,
            ::getPreviewFrameY,
            ::getSeekBarWidth,
            ::getEndTimeWidth
        )
    }

    /**
     * Any ad control state other than Hidden counts as shown.
     */
    private fun isAdButtonNotHidden() =
        binding.adControl.lastState !is AdControlState.Hidden

    private fun getPreviewFrameWidth() =
        binding.previewFrame.width

    private fun getPreviewFrameX() =
        binding.previewFrame.x

    private fun getPreviewFrameY() =
        binding.previewFrame.y

    private fun getSeekBarWidth() =
        binding.seekbar.width

    private fun getEndTimeWidth() =
        binding.endTime.width
}
