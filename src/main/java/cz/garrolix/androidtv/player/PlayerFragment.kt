/*
 * Hosts the TV player screen: a leanback playback fragment that shows the controls row, an
 * optional local EPG row, a side channel list and an ad-control overlay on top of the video.
 * Arguments arrive as a parcelable in the fragment bundle and are turned into an initial load on
 * the view model during onCreate. The view then feeds key presses, clicks and row selections to
 * the view model, and observes its LiveData to update the EPG row, channel list, hint text, ad
 * control and error dialogs. One PlayerViewModel instance is reached through two interfaces, and
 * the view-scoped bindings and disposables are released in onDestroyView.
 */
package cz.garrolix.androidtv.player

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.Lifecycle
import cz.garrolix.android.common.extensions.isVisible
import cz.garrolix.android.common.extensions.setVisibleOrInvisible
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.queue.LocalEpg
import cz.garrolix.android.common.media.queue.Mode
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.context.PlayContext
import cz.garrolix.android.entities.playable.BroadcastPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableConverter
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PlayableParcelable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.epg.ChannelEpgItem
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.databinding.PlayerControlsBackgroundBinding
import cz.garrolix.androidtv.databinding.PlayerFragmentOverlayBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.player.channellist.PlayerChannelListFragment
import cz.garrolix.androidtv.player.controls.PlayerControlsRow
import cz.garrolix.androidtv.player.controls.vast.AdControlState
import cz.garrolix.androidtv.player.epg.LocalEpgAdapter
import cz.garrolix.androidtv.player.epg.LocalEpgRow
import cz.garrolix.androidtv.player.tracks.TrackSelectorDialogFragment
import cz.garrolix.androidtv.util.DrawableProvider
import cz.garrolix.androidtv.util.DynamicLayoutUtil
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.StandardKeyCode
import cz.garrolix.androidtv.util.UserServiceUtil
import cz.garrolix.androidtv.util.focusPositiveButton
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

/**
 * Dependencies are field-injected by Hilt, so none of the injected fields may be used before
 * super.onCreate has run. Instances should come from newInstance, as the deprecation on the
 * constructor says.
 */
@AndroidEntryPoint(PlaybackSupportFragment::class)
class PlayerFragment @Deprecated("use factory") constructor() : Hilt_PlayerFragment(), OnKeyDownFragmentListener {

    /**
     * Launch parameters for the player, carried through the fragment bundle under ARG_ARGS;
     * delayMs defaults to 0 and playCollectorData may be null.
     */
    class Arguments(
            val playable: PlayableParcelable,
            val playContext: PlayContext,
            val delayMs: Long = 0,
            val playCollectorData: PlayCollectorData?) : Parcelable {

        /**
         * Lets callers pass a Playable directly; it is converted with parcelize() before being
         * stored.
         */
        @Suppress("unused")
        constructor(
                playable: Playable,
                playContext: PlayContext,
                delayMs: Long = 0,
                playCollectorData: PlayCollectorData?) :
                this(playable.parcelize(), playContext, delayMs, playCollectorData)

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order written here must match the read order in createFromParcel exactly:
         * playable, context name, delay, collector data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(playable, flags)
            parcel.writeString(playContext.name)
            parcel.writeLong(delayMs)
            parcel.writeParcelable(playCollectorData, flags)
        }

        /**
         * PlayContext is restored with valueOf on the written enum name, so an unknown or null
         * name throws; a null playable also throws through the non-null assertion, while
         * playCollectorData may come back null.
         */
        companion object CREATOR : Parcelable.Creator<Arguments> {
            override fun createFromParcel(parcel: Parcel): Arguments {
                return Arguments(
                        parcel.readParcelable<PlayableParcelable>(Arguments::class.java.classLoader)!!,
                        PlayContext.valueOf(parcel.readString()!!),
                        parcel.readLong(),
                        parcel.readParcelable(Arguments::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Arguments?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * A null args still yields an empty bundle, and load() then falls back to the view model's
         * argument-less initialLoad().
         */
        fun newInstance(
                args: Arguments?): PlayerFragment {
            val fragment = PlayerFragment()
            val bundle = Bundle()
            if (args != null) {
                bundle.putParcelable(ARG_ARGS, args)
            }
            fragment.arguments = bundle
            return fragment
        }

        private const val ARG_ARGS = "args"
    }

    /**
     * Both delegates request PlayerViewModel with the default key, so they resolve to the same
     * instance in this fragment's store, exposed through two interfaces.
     */
    private val viewModel: PlayerScreenViewModel by viewModels<PlayerViewModel>()
    private val controlsViewModel: PlayerControlsViewModel by viewModels<PlayerViewModel>()
    /**
     * Holds subscriptions and delayed UI tasks tied to the view; cleared in onDestroyView so none
     * of them run against a destroyed view.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Overlay Views
     */
    private var fragmentOverlayBinding: PlayerFragmentOverlayBinding? = null
    /**
     * Captures the overlay binding at creation so it can still remove the overlay root after
     * fragmentOverlayBinding has been set to null.
     */
    private var fragmentOverlayDestroyTask: (() -> Unit)? = null
    private var backgroundBinding: PlayerControlsBackgroundBinding? = null
    /**
     * Reused across view recreation when the child fragment manager already holds one; otherwise
     * created in setupChannelList.
     */
    private var channelListFragment: PlayerChannelListFragment? = null

    @Inject
    lateinit var playableFactory: PlayableFactory

    @Inject
    lateinit var playableConverter: PlayableConverter

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var localEpgAdapter: LocalEpgAdapter

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var drawableProvider: DrawableProvider

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var dynamicLayoutUtil: DynamicLayoutUtil

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var mainBus: MainRxBus

    @Inject
    lateinit var preferences: PreferenceUtil2

    @Inject
    lateinit var userServiceUtil: UserServiceUtil

    /**
     * When false, isPictureInPictureModeActive always returns false and PiP changes are ignored.
     */
    @JvmField
    @Inject
    @Named("hasPictureInPictureSupport")
    var hasPictureInPictureSupport: Boolean = false

    @Inject
    lateinit var playbackQueue: PlaybackQueue

    /**
     * Adapters are set up before load(), so the controls row exists before any data is requested;
     * the view model is set up before loading.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        timber.log.Timber.d("#lifecycle onCreate")
        super.onCreate(savedInstanceState)
        setupAdapters()

        // setup initial values
        viewModel.setup()
        // load data
        load()

        // When the fragment is recreated while already in picture-in-picture, the controls are
        // hidden at once, without animation.
        hideOverlayAfterConfigurationChanged()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // The leanback root is reused and the overlay views are added on top of it rather than
        // replacing it.
        val root = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup

        setBackgroundType(BG_NONE)

        // create fragment overlay and manually add to layout
        setupOverlay(inflater, root)

        setupChannelList()

        return root
    }

    private fun hideOverlayAfterConfigurationChanged() {
        if (isPictureInPictureModeActive()) {
            hideControlsOverlay(false)
        }
    }

    /**
     * The background binding is only created when the root contains the
     * playback_fragment_background frame; otherwise it stays null, and the selection listener and
     * overlay show/hide skip their motion transitions.
     */
    private fun setupOverlay(inflater: LayoutInflater, container: ViewGroup?) {
        container?.findViewById<FrameLayout>(R.id.playback_fragment_background)?.let {
            backgroundBinding = PlayerControlsBackgroundBinding.inflate(inflater, it, true)
        }

        // Inflated with attachToRoot true, so the overlay is added as the last child of the
        // container and draws above the playback views.
        val binding = PlayerFragmentOverlayBinding.inflate(inflater, container, true)
        fragmentOverlayBinding = binding
        binding.channelListContainer.layoutParams = binding.channelListContainer.run {
            layoutParams.apply {
                width = dynamicLayoutUtil.channelListWidthPx
            }
        }

        // Removes the overlay root from the container; invoked from onDestroyView.
        fragmentOverlayDestroyTask = {
            container?.removeView(binding.root)
        }
    }

    /**
     * The channel list is created only when no PlayerChannelListFragment is already in
     * channelListContainer, so a restored child is kept instead of being duplicated.
     */
    private fun setupChannelList() {
        val fragment = childFragmentManager.findFragmentById(R.id.channelListContainer)
        val playerChannelListFragment = fragment as? PlayerChannelListFragment

        channelListFragment = if (playerChannelListFragment == null) {
            PlayerChannelListFragment().apply {
                this@PlayerFragment.childFragmentManager.beginTransaction().replace(R.id.channelListContainer, this).commitAllowingStateLoss()
            }
        } else {
            playerChannelListFragment
        }
        // The listener is bound to viewLifecycleOwner, so clicks are only delivered while the view
        // exists.
        childFragmentManager.setFragmentResultListener("player_channel_list_click_result", viewLifecycleOwner) { _, bundle ->
            bundle.getParcelable<Channel>("player_channel_list_clicked_channel")?.let { clickedChannel ->
                playableFactory.createLivePlayable(clickedChannel)?.run {
                    // Channels whose live playable cannot be played are dropped silently; only a
                    // playable one is passed to viewModel.play, tagged as coming from the local
                    // channel list.
                    if (canBePlayed) this else null
                }?.also { playable ->
                    viewModel.play(playable,
                            playCollectorData = PlayCollectorData.SourcePlayCollectorData(
                                    SourcePlay.LOCAL_CHANNEL_LIST, playable.id))
                }
            }
        }
    }

    /**
     * The stream-container and wake-lock messages posted true here are balanced by false posts in
     * onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observe data
        observeData()
        screenManagerBus.showStreamContainerMessage.post(true)
        mainBus.wakeLockMessage.post(true)

        // Entering PiP (true) turns subtitles off and hides the ad control; leaving it turns them
        // back on if enabled and reapplies ad-control visibility.
        viewDisposables.add(mainBus.pipModeMessage.subscribe {
            viewModel.setSubtitlesIfEnabled(!it)
            setAdControlWrapperVisibility()
        })

        // The ad control may take focus only while its wrapper is visible and the channel list is
        // not shown. A click skips the ad and then asks the view model to show the ad control
        // again.
        fragmentOverlayBinding?.adControl?.let { adControl ->
            adControl.focusRequestPredicate = {
                val visible = fragmentOverlayBinding?.adControlWrapper?.isVisible ?: false
                visible && !viewModel.isChannelListDisplayed()
            }
            adControl.clickListener = {
                viewModel.skipAd()
                viewModel.showAdControlView()
            }
            adControl.setOnKeyListener { _, keyCode, _ ->
                onAdControlKeyEvent(KeyCode.from(keyCode))
            }
        }

        // Clears the remembered EPG item 250 ms after view creation, so the one-time skip in
        // selectCurrentlySeekedItemInLocalEpg only applies to selections made in that window.
        Rx.delayUI( {
            viewModel.lastFocusedLocalEpgItem = null
        }, 250L, viewDisposables)
    }

    /**
     * Starts hiding an open channel list before the fragment pauses.
     */
    override fun onPause() {
        hideChannelListIfPossible()
        super.onPause()
    }

    /**
     * Left, right or down on the ad control brings up the controls overlay and consumes the key;
     * every other key is passed on.
     */
    private fun onAdControlKeyEvent(keyCode: StandardKeyCode): Boolean {
        if (keyCode.isLeft() || keyCode.isRight() || keyCode.isDown()) {
            showControlsOverlay(true)
            return true
        }
        return false
    }

    /**
     * The adapter starts with the controls row only; the local EPG row is added later at index 1
     * by addEpgRowIfNeeded.
     */
    private fun setupAdapters() {
        val adapter = ArrayObjectAdapter(PlayerPresenterSelector(this, controlsViewModel)).apply {
            add(PlayerControlsRow())
        }
        setAdapter(adapter)

        // Auto-hide follows the user preference here and is re-evaluated on every row selection.
        setControlsOverlayAutoHideEnabled(!preferences.disablePlayerUiAutohide)
        setupInterceptKeyListener()

        setupClickListener()
        setupSelectListener()
    }

    /**
     * Runs before the controls see a key. Returning true consumes it, and keys that show the
     * controls also restart the auto-hide timer via tickle().
     */
    private fun setupInterceptKeyListener() {
        setOnKeyInterceptListener { view, keyCode, event ->
            Timber.d("#INTERCEPT")
            var handled = false
            val keyCode = KeyCode.from(keyCode)

            // While the channel list is fully or partially visible, every key is consumed here and
            // never reaches the controls.
            if (this.viewModel.playerChannelListState.isFullyOrPartiallyVisible()) {
                return@setOnKeyInterceptListener true
            }

            // With the controls hidden, UP first tries to open the channel list; only when the
            // animation starts is the key consumed and the hint hidden, otherwise it falls through
            // to the branch below.
            if (!isControlsOverlayVisible() && viewModel.playerChannelListState.isAllowed && keyCode.isUp()) {
                channelListFragment?.let {
                    if (it.startChannelListAnimation(viewModel.playerChannelListState, true)) {
                        Timber.d("#INTERCEPT UP eat")
                        viewModel.hidePlayerChannelListHint()
                        return@setOnKeyInterceptListener true
                    }
                }
            }

            // With the controls hidden, the key picks what gets focus as the overlay appears. Down
            // goes to the EPG grid, arrows and seek keys go to the seekbar, and center goes to the
            // play button. For example, RIGHT while hidden focuses the seekbar and is consumed.
            if (!isControlsOverlayVisible()
                    && (keyCode.isDpadArrow() || keyCode.isCenter() || keyCode.isChannelChange() || keyCode.isRewind() || keyCode.isFastForward())
            ) {
                Timber.d("#INTERCEPT branch 1")
                handled = true
                if (keyCode.isDown()) {
                    epgGridView?.requestFocus()
                } else if (keyCode.isUp()
                        || keyCode.isLeft()
                        || keyCode.isRight()
                        || keyCode.isRewind()
                        || keyCode.isFastForward()) {
                    controlsViewModel.requestSeekbarFocusEvent.call()
                } else if (keyCode.isCenter()) {
                    controlsViewModel.requestPlayButtonFocusEvent.call()
                } else if (keyCode.isChannelChange()) {
                    controlsViewModel.requestPlayButtonFocusEvent.call()
                    handled = false // show the controls but don't consume the button
                }
            } else if (isControlsOverlayVisible() && (keyCode.isRewind() || keyCode.isFastForward())) {
                controlsViewModel.requestSeekbarFocusEvent.call()
            } else if (isControlsOverlayVisible() && epgGridView?.hasFocus() == true && keyCode.isBack()) {
                handled = true
                hideControlsOverlay(runAnimation = true)
            }

            // tickle() is itself suppressed while the channel list is shown or animating.
            if (keyCode.isDpadArrow()
                    || keyCode.isCenter()
                    || keyCode.isChannelChange()
                    || keyCode.isNextMediaEvent()
                    || keyCode.isPreviousMediaEvent()
                    || keyCode.isRecordMediaEvent()
                    || keyCode.isAudioTrackChange()
                    || keyCode.isPlayPause()
                    || keyCode.isRewind()
                    || keyCode.isFastForward()
            ) {
                tickle()
            }

            Timber.d("#INTERCEPT END")
            handled
        }
    }

    /**
     * Only clicks in the local EPG row are handled; both EPG data items and plain playables open
     * the event detail. The clicked item is remembered so the next automatic selection does not
     * move focus away from it.
     */
    private fun setupClickListener() {
        setOnItemViewClickedListener { _, item, _, row ->
            if (row is LocalEpgRow) {
                val maybePlayable = when {
                    item is ChannelEpgItem.Data -> item.playable
                    item is Playable -> item
                    else -> null
                }
                maybePlayable?.let { playable ->
                    viewModel.lastFocusedLocalEpgItem = item
                    goToEventDetail(playable)
                }
            }
        }
    }

    /**
     * Skipped entirely when the background binding was not inflated.
     */
    private fun setupSelectListener() {
        setOnItemViewSelectedListener { itemViewHolder, item, _, row ->
            val backgroundBinding = backgroundBinding ?: return@setOnItemViewSelectedListener

            // Auto-hide is switched off while a focused item in the EPG row is selected, so the
            // overlay stays up while browsing the guide.
            setControlsOverlayAutoHideEnabled(
                !preferences.disablePlayerUiAutohide && (row !is LocalEpgRow || itemViewHolder?.view?.isFocused != true)
            )

            if (row is LocalEpgRow) {
                timber.log.Timber.d("#Player #Animation LocalEpgRow selected")
                if (item != null) {
                    // The transition is switched only when the motion layout is at rest (progress
                    // 0 or 1); a running animation keeps its current transition and is just
                    // redirected to the end.
                    if (backgroundBinding.outer.progress in setOf(0.0f, 1.0f)) backgroundBinding.outer.setTransition(R.id.controls_to_epg)
                    backgroundBinding.outer.transitionToEnd()
                }
                // In infinite mode, selecting a data item loads more EPG around that item's
                // playable.
                if (localEpgAdapter.mode == Mode.INFINITE) {
                    if (item is ChannelEpgItem.Data) {
                        viewModel.loadLocalEpg(item.playable)
                    }
                }
            } else if (row is PlayerControlsRow) {
                timber.log.Timber.d("#Player #Animation PlayerControlsRow selected")
                // Selecting the controls row plays the EPG-to-controls transition back to its
                // start, under the same at-rest rule.
                if (backgroundBinding.outer.progress in setOf(0.0f, 1.0f)) backgroundBinding.outer.setTransition(R.id.epg_to_controls)
                backgroundBinding.outer.transitionToStart()
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it must be called after the view exists,
     * as onViewCreated does.
     */
    private fun observeData() {
        // Back from the seekbar hides the overlay; any other key only restarts the auto-hide
        // timer, and only while the controls are visible.
        viewModel.onSeekbarKeyPressedEvent.observe(viewLifecycleOwner) { keyCode ->
            when {
                keyCode.isBack() -> {
                    hideControlsOverlay(runAnimation = true)
                }
                isControlsOverlayVisible() -> {
                    tickle()
                }
            }
        }
        viewModel.playerChannelListHintDisplayed.observe(viewLifecycleOwner) {
            fragmentOverlayBinding?.channelListHintContainer?.let { container ->
                container.setVisibleOrInvisible(it)
            }
        }
        viewModel.localEpg.observe(viewLifecycleOwner) { localEpg ->
            setupLocalEpgAdapter(localEpg)
        }
        viewModel.currentPlayback.observe(viewLifecycleOwner) { playback ->
            onCurrentPlaybackChanged(playback)
        }
        viewModel.seekPlayback.observe(viewLifecycleOwner) {
            onSeekPlaybackChanged(it.playback)
        }
        viewModel.onTrackSelectorButtonClickedEvent.observe(viewLifecycleOwner) {
            onTrackSelectorButtonClicked()
        }
        viewModel.onErrorEvent.observe(viewLifecycleOwner) {
            showErrorMessage(it)
        }
        viewModel.goToDetailEvent.observe(viewLifecycleOwner) {
            goToEventDetail(it)
        }
        playbackQueue.queue.observe(viewLifecycleOwner) {
            viewModel.onQueueChanged()
        }
        // Focus moves to the ad control only when it becomes displayed in the SkipAd state and the
        // channel list is closed.
        viewModel.adControlViewDisplayed.observe(viewLifecycleOwner) {
            setAdControlWrapperVisibility()

            val state = viewModel.adControlState.value
            if (it && state is AdControlState.SkipAd && !viewModel.isChannelListDisplayed()) {
                fragmentOverlayBinding?.adControl?.requestFocus()
            }
        }
        viewModel.adControlState.observe(viewLifecycleOwner) { state ->
            fragmentOverlayBinding?.adControl?.onStateUpdated(state)
        }
    }

    /**
     * A null displayed value counts as hidden, and PiP always hides the wrapper. When shown, the
     * wrapper fades to full opacity over 600 ms.
     */
    private fun setAdControlWrapperVisibility() {
        val value = viewModel.adControlViewDisplayed.value
        val displayedAndAllowed = value == true && !isPictureInPictureModeActive()
        fragmentOverlayBinding?.adControlWrapper?.setVisibleOrInvisible(displayedAndAllowed)
        if (displayedAndAllowed) {
            // fade in when visible
            fragmentOverlayBinding?.adControlWrapper?.animate()?.setInterpolator(AccelerateInterpolator())?.
                    alphaBy(0.0f)?.
                    alpha(1.0f)?.
                    setDuration(600L)?.
                    start()
        }
    }

    /**
     * Arguments are read only here, in onCreate; the parcelled playable is turned back into a
     * Playable by the factory before reaching the view model.
     */
    private fun load() {
        val args = arguments?.getParcelable<Arguments>(ARG_ARGS)
        if (args == null) {
            viewModel.initialLoad()
        } else {
            viewModel.initialLoad(
                    playableFactory.fromPlayableParcelable(args.playable),
                    args.playContext,
                    args.delayMs,
                    args.playCollectorData
            )
        }
    }

    /**
     * The recorded state is refreshed every time the fragment resumes.
     */
    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        viewModel.updateEventRecordedState()
        // A false value (paused) brings the controls up with focus on play; null does not count,
        // and nothing happens in PiP.
        if (controlsViewModel.markedAsPlaying.value == false
                && !isPictureInPictureModeActive()) {
            tickle()
            controlsViewModel.requestPlayButtonFocusEvent.call()
        }
    }

    /**
     * True only when PiP support is injected, the SDK is at least O, and the hosting activity is
     * currently in PiP.
     */
    private fun isPictureInPictureModeActive(): Boolean {
        return hasPictureInPictureSupport
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity?.isInPictureInPictureMode == true
    }

    /**
     * Reaches the EPG grid through the presenter selector; it is null until the EPG row's view
     * holder exists.
     */
    private val epgGridView: HorizontalGridView?
        get() = (adapter?.presenterSelector as? PlayerPresenterSelector)?.localEpgPresenter?.viewHolder?.gridView

    /**
     * None removes the EPG row. Infinite adds it, registers loading callbacks and starts loading.
     * Queue adds it and selects the current item straight away.
     */
    private fun setupLocalEpgAdapter(localEpg: LocalEpg) {
        when (localEpg) {
            is LocalEpg.None -> {
                localEpgAdapter.setQueueMode()
                removeEpgRowIfNeeded()
            }
            is LocalEpg.Infinite -> {
                timber.log.Timber.d("#localepg Infinite")

                addEpgRowIfNeeded()

                // The callbacks are posted to the UI thread and tied to viewDisposables, so they
                // are dropped once the view is destroyed.
                localEpgAdapter.setInfiniteMode(object : ChannelEpgRepository.ChangeObserver {

                    override fun onLoadingMocksInserted() {
                        timber.log.Timber.d("#ChannelEpg #F onLoadingMocksInserted")
                        Rx.postToUI({ selectMiddleLoadingMock(localEpg.playable.channel) }, viewDisposables)
                    }

                    override fun onFirstDataInserted() {
                        timber.log.Timber.d("#ChannelEpg #F onFirstDataInserted")
                        Rx.postToUI({ selectCurrentlySeekedItemInLocalEpg() }, viewDisposables)
                    }
                })
                viewModel.loadLocalEpg(localEpg.playable)

            }
            is LocalEpg.Queue -> {
                addEpgRowIfNeeded()
                localEpgAdapter.setQueueMode()
                selectCurrentlySeekedItemInLocalEpg()
            }
        }
    }

    /**
     * Size 1 means only the controls row is present, so repeated calls never add a second EPG row.
     */
    private fun addEpgRowIfNeeded() {
        if (adapter.size() == 1) {
            (adapter as? ArrayObjectAdapter)?.add(1, LocalEpgRow(localEpgAdapter))
        }
    }

    /**
     * Size 2 means the EPG row sits at index 1; with size 1 nothing is removed.
     */
    private fun removeEpgRowIfNeeded() {
        if (adapter.size() == 2) {
            (adapter as? ArrayObjectAdapter)?.removeItems(1, 1)
        }
    }

    /**
     * Selects the middle loading mock of the given channel in the local EPG row.
     */
    internal fun selectMiddleLoadingMock(channel: Channel) {
        // Relies on LoadingMock equality to find the item; a miss (-1) leaves the selection
        // unchanged.
        val index = localEpgAdapter.indexOf(ChannelEpgItem.LoadingMock(channel, 3))
        if (index != -1) {
            epgGridView?.setSelectedPosition(index)
        }
    }

    /**
     * Moves the EPG grid selection to the item for the current seek playback, skipping it once if
     * an item was just clicked.
     */
    internal fun selectCurrentlySeekedItemInLocalEpg() {
        val maybePlayback = viewModel.seekPlayback.value?.playback
        val maybePlayable = when (val playable = maybePlayback?.playable) {
            is LivePlayable -> playableConverter.convertLivePlayableToTsPlayable(playable)
            else -> playable
        }

        // Live playables are converted to TsPlayable first, so a live playback can match an item
        // in the adapter; a null playback yields -1 and nothing happens.
        val itemIndex = localEpgAdapter.indexOf(maybePlayable)

        timber.log.Timber.d("#localepg selectCurrentlySeeked itemIndex $itemIndex")
        if (itemIndex != -1) {
            // A remembered click consumes this selection once and is cleared, so focus stays on
            // the clicked item.
            if (viewModel.lastFocusedLocalEpgItem != null) {
                viewModel.lastFocusedLocalEpgItem = null
            } else {
                epgGridView?.let {
                    timber.log.Timber.d("#localepg selectCurrentlySeeked requested OK")
                    it.setSelectedPosition(itemIndex)
                } ?: Rx.delayUI( {
                    epgGridView?.setSelectedPosition(itemIndex)
                }, 25L, viewDisposables)
            }
        }
    }

    /**
     * The detail screen is wrapped by toLockableScreen with the PIN info before being posted, and
     * its detail context is derived from the queue's current play context.
     */
    private fun goToEventDetail(playable: Playable) {
        val newScreen = EventDetailScreen(
                playable,
                DetailContext.fromPlayContext(playbackQueue.playContext),
                playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.LOCAL_EPG, playable.id)
        ).toLockableScreen(playable, pinInfo)
        screenManagerBus.changeScreenMessage.post(newScreen)
    }

    /**
     * A non-broadcast or null playback passes null to the channel list and selects the
     * channel-list hint text.
     */
    private fun onCurrentPlaybackChanged(playback: Playback?) {
        channelListFragment?.changeCurrentChannel(playback?.playable as? BroadcastPlayable)
        handlePlayerChannelListHintText(playback)
    }

    private fun handlePlayerChannelListHintText(playback: Playback?) {
        val currentPlayable = playback?.playable as? BroadcastPlayable
        val isCurrentChannelRadio = currentPlayable?.isRadio() == true
        val textView =  fragmentOverlayBinding?.channelListHint
        textView?.text = stringProvider.translate(
                if (isCurrentChannelRadio) Translation.OPEN_RADIO_LIST else Translation.OPEN_CHANNEL_LIST
        )
    }

    /**
     * Infinite mode also reloads the EPG around a new TsPlayable seek target; other playables only
     * update the selection.
     */
    private fun onSeekPlaybackChanged(playback: Playback?) {
        selectCurrentlySeekedItemInLocalEpg()
        val maybePlayable = playback?.playable as? TsPlayable
        if (localEpgAdapter.mode == Mode.INFINITE && maybePlayable != null) {
            viewModel.loadLocalEpg(maybePlayable)
        }
    }

    /**
     * The view model is notified only on a real visible-to-hidden change, so repeated hide calls
     * do not repeat onControlsHidden.
     */
    override fun hideControlsOverlay(runAnimation: Boolean) {
        var controlsWasVisible = isControlsOverlayVisible()
        super.hideControlsOverlay(runAnimation)
        if (controlsWasVisible) viewModel.onControlsHidden()
        backgroundBinding?.inner?.transitionToEnd()
    }

    /**
     * As with hiding, onControlsDisplayed fires only when the overlay was not visible before.
     */
    override fun showControlsOverlay(runAnimation: Boolean) {
        var controlsWasVisible = isControlsOverlayVisible()
        super.showControlsOverlay(runAnimation)
        if (!controlsWasVisible) viewModel.onControlsDisplayed()
        backgroundBinding?.inner?.transitionToStart()
    }

    /**
     * The hint is disallowed only for the duration of the hide, so the hide triggered by entering
     * PiP does not show the channel-list hint. Leaving PiP does nothing here.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (hasPictureInPictureSupport && isInPictureInPictureMode) {
            viewModel.playerChannelListState.isHintAllowed = false
            hideControlsOverlay(false)
            viewModel.playerChannelListState.isHintAllowed = true
        }
    }

    /**
     * Used both by the view model event and by the audio-track key; the dialog reports the chosen
     * Locale through onAudioChanged.
     */
    private fun onTrackSelectorButtonClicked() {
        childFragmentManager.beginTransaction()
                .add(TrackSelectorDialogFragment(::onAudioChanged), "tsdf")
                .commitAllowingStateLoss()
        hideControlsOverlay(false)
    }

    internal fun onAudioChanged(audioTrack: Locale) {
        viewModel.onAudioChanged(audioTrack)
    }

    /**
     * Releases everything created for the view. Clearing disposables first stops pending delayed
     * selections and PiP callbacks from touching the views being released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
        screenManagerBus.showStreamContainerMessage.post(false)
        mainBus.wakeLockMessage.post(false)
        // Nulled before the destroy task runs; the task holds its own reference, so the overlay
        // root is still removed.
        fragmentOverlayBinding = null
        fragmentOverlayDestroyTask?.invoke()
        channelListFragment = null
        backgroundBinding = null
        // Any open error dialog is dismissed with the view, so showErrorMessage can create a new
        // one next time.
        simpleAlertDialog?.dismiss()
        simpleAlertDialog = null
    }

    /**
     * The EPG adapter and view model cleanup happen here, not in onDestroyView, because both
     * outlive the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        localEpgAdapter.cleanup()
        viewModel.onDestroyView()
    }

    /**
     * Media keys trigger their actions but still return false, so other handlers see them too.
     * Back returns true only to close or wait for the channel list.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Below CREATED every key is consumed and ignored.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return true
        }

        val keyCode = KeyCode.from(keyCode)
        if (keyCode.isNextMediaEvent()) controlsViewModel.onNextButtonClicked()
        if (keyCode.isPreviousMediaEvent()) controlsViewModel.onPreviousButtonClicked()
        if (keyCode.isRecordMediaEvent()) controlsViewModel.onRecordButtonClicked()
        if (keyCode.isAudioTrackChange()) onTrackSelectorButtonClicked()
        if (keyCode.isBack()) {
            // Back during a channel-list animation is swallowed so it does not interrupt the
            // animation or leave the player.
            if (viewModel.playerChannelListState.isTransitioning) return true
            if (viewModel.playerChannelListState.isDisplayed) {
                hideChannelListIfPossible()
                return true
            }
        }

        return false
    }

    /**
     * The view model is marked as hidden immediately, while the animation is only started.
     */
    private fun hideChannelListIfPossible() {
        if (viewModel.playerChannelListState.isDisplayed) {
            channelListFragment?.startChannelListAnimation(viewModel.playerChannelListState, false)
            viewModel.onChannelListHidden()
        }
    }

    /**
     * The channel list gets the key first; otherwise up plays the next channel and down the
     * previous. It always returns true, so the key never falls through.
     */
    override fun onChannelUpDownPressed(isUp: Boolean): Boolean {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return true
        }

        if (channelListFragment?.onChannelUpDownPressed(viewModel.playerChannelListState, isUp) == true) {
            return true
        }

        if (isUp) {
            viewModel.playNextChannel()
        } else {
            viewModel.playPreviousChannel()
        }

        return true
    }

    /**
     * With LCN active, numbers skip the channel list. The controls are tickled and false is
     * returned, leaving the number to other handlers.
     */
    override fun onNumericDialogInvoked(number: Int): Boolean {
        if (!userServiceUtil.isLcnActive()) {
            if (channelListFragment?.onNumericDialogInvoked(viewModel.playerChannelListState, number) == true) {
                return true
            }
        }
        tickle()
        return false
    }

    /**
     * While the channel list is displayed or animating, the controls overlay is neither shown nor
     * kept alive.
     */
    override fun tickle() {
        if (!viewModel.playerChannelListState.isDisplayed && !viewModel.playerChannelListState.isTransitioning) {
            super.tickle()
        }
    }

    /**
     * Only one error dialog is kept; it is reused as the check for whether an error is already on
     * screen.
     */
    private var simpleAlertDialog: AlertDialog? = null
    /**
     * Errors arriving while a dialog is showing are dropped. If the handler resolves no message,
     * the method returns before building anything and no dialog is shown.
     */
    private fun showErrorMessage(throwable: Throwable) {
        if (simpleAlertDialog?.isShowing == true) {
            return
        }

        simpleAlertDialog = AlertDialog.Builder(requireContext())
            .setTitle(stringProvider.translate(Translation.ERROR))
            .setMessage(errorHandler.resolveErrorMessage(throwable)?.message ?: return)
            .setPositiveButton(stringProvider.translate(Translation.OK), null)
            .create()
            .focusPositiveButton()
        simpleAlertDialog?.show()
    }

}
