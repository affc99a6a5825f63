/*
 * Shows the program guide, whose channel list comes from the view model and whose scrolling layers
 * are drawn by an adapter built from the view binding. The adapter is created once per view, on
 * the UI thread, after the first channel list arrives. It starts from a configuration saved when
 * an event was last clicked, or else from one generated from the channels. While the fragment is
 * resumed, repository refresh and invalidate signals go to the adapter, and the key handler may
 * call back to open the day-picker calendar or show a hint. Event clicks post a detail screen to
 * the screen manager bus, wrapped in a PIN screen for locked channels.
 */
package cz.garrolix.androidtv.epg

import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import cz.garrolix.android.common.extensions.openDialogSafely
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.ui.FragmentScreenshotUtil
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentEpgBinding
import cz.garrolix.androidtv.epg.adapter.EpgAdapter
import cz.garrolix.androidtv.epg.adapter.EpgAdapterConfiguration
import cz.garrolix.androidtv.epg.cache.Epg2Repository
import cz.garrolix.androidtv.epg.detail.EpgDetailImpl
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.select_day.EpgSelectDayDialogFragment
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.util.UserServiceUtil

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Serves as the menu bridge and the key-down listener for the guide; its own key handling goes to
 * the key handler.
 */
@AndroidEntryPoint(Fragment::class)
class EpgFragment : Hilt_EpgFragment(), MenuBridge, OnKeyDownFragmentListener {

    companion object {
        private const val FRAGMENT_TAG_CALENDAR = "EpgSelectDayDialogFragment"
    }

    @Inject
    lateinit var epg2Repository: Epg2Repository
    @Inject
    lateinit var epg2DetailFactory: EpgDetailImpl.Factory
    @Inject
    lateinit var epgAdapterFactory: EpgAdapter.Factory
    @Inject
    lateinit var screenManagerBus: ScreenManagerBus
    @Inject
    lateinit var stringProvider: StringProvider
    @Inject
    lateinit var userServiceUtil: UserServiceUtil
    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2
    @Inject
    lateinit var pinInfo: PinInfo
    @Inject
    lateinit var fragmentScreenshotUtil: FragmentScreenshotUtil

    /**
     * Holds the repository subscriptions; they are added in onResume and cleared in onPause.
     */
    private var outputDisposable = CompositeDisposable()
    /**
     * Holds the pending UI post that creates the adapter, so onDestroyView can cancel it.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Shared with the key handler; cleared in onPause.
     */
    private val keyDisposables = CompositeDisposable()

    private val viewModel: EpgViewModel by viewModels()

    /**
     * While this job is active, a screenshot and dialog open is in progress, and further calendar
     * requests are dropped.
     */
    private var showCalendarJob: Job? = null
    /**
     * Limits the hint to once per fragment instance, unless the debug flag is set.
     */
    private var calendarHintDisplayed = false

    /**
     * Built with references to this fragment's methods, so the handler triggers the calendar and
     * hint without knowing the fragment.
     */
    private val keyHandler = EpgKeyHandler(keyDisposables, ::showCalendar, ::showCalendarHint)

    private var adapter: EpgAdapter? = null
    private var binding: FragmentEpgBinding? = null

    /**
     * Set on every calendar request, even one that returns early, and read by
     * hasJustDisplayedCalendar.
     */
    private var lastCalendarDisplayTimeMs = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEpgBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.text?.text = stringProvider.translate(Translation.LIVE)
        observeData()
        viewModel.load()
    }

    private fun observeData() {
        // This may fire more than once, but createAdapterIfNeeded builds at most one adapter per
        // view.
        viewModel.onLoadedEvent.observe(viewLifecycleOwner) { channels ->
            createAdapterIfNeeded(channels)
        }

        viewModel.isProgressBarDisplayed.observe(viewLifecycleOwner) { displayProgressBar ->
            if (displayProgressBar) {
                binding?.epgProgressBar?.setVisible()
            } else {
                binding?.epgProgressBar?.setGone()
            }
        }
    }

    override fun onResume() {
        // Subscribing here and clearing in onPause means layers react only while resumed, and
        // repeated resumes never stack subscriptions.
        Rx.subscribeObservable(epg2Repository.dataRefreshed, {
            adapter?.refreshLayers()
        }, disposables = outputDisposable)

        Rx.subscribeObservable(epg2Repository.dataInvalidated, {
            adapter?.invalidateLayers()
        }, disposables = outputDisposable)

        super.onResume()

        keyHandler.startObservingHints()
    }

    override fun onPause() {
        // clear() rather than dispose() keeps the composites usable for the next onResume.
        outputDisposable.clear()
        keyDisposables.clear()
        super.onPause()
    }

    fun clearConfiguration() {
        // The lazily created view model needs an attached fragment, so this returns early when
        // detached.
        if (!isAdded) {
            return
        }
        viewModel.savedConfiguration = null
    }

    private fun createAdapterIfNeeded(channels: List<Channel>) {
        val binding = binding ?: return
        // Skips posting at all when an adapter already exists.
        if (adapter != null) {
            return
        }

        Rx.postToUI({
            // Checked again inside the post, because several posts can be queued before the first
            // one runs.
            if (adapter != null) return@postToUI
            val detail = epg2DetailFactory.create(binding.detail)
            // A configuration saved by an event click takes precedence, so returning from a detail
            // screen restores the clicked event and the scroll position.
            val configuration = viewModel.savedConfiguration ?: viewModel.generateInitialConfiguration(channels)

            val newAdapter = epgAdapterFactory.create(
                liveIndicator = binding.indicator,
                scrollView = binding.scrollView,
                layerContainer = binding.layers,
                detail = detail,
                onEventClickedListener = ::onEventClicked,
                onLoadedStateChanged = { isLoaded -> viewModel.onLoadedStateChanged(isLoaded) },
                initialConfiguration = configuration
            )
            newAdapter.initialize()
            adapter = newAdapter
            // Consumed once, so a later view starts from a fresh configuration unless another
            // click saves one.
            viewModel.savedConfiguration = null
        }, viewDisposables)
    }

    private fun onEventClicked(event: EpgItem.Event) {
        // Clicks within 1000 ms of a calendar request are ignored.
        if (hasJustDisplayedCalendar()) {
            // Ignore clicks right after the calendar was opened
            return
        }

        // Saved before leaving the screen; the next adapter creation picks it up.
        viewModel.savedConfiguration = generateSavedConfiguration(event)

        val detailScreen = EventDetailScreen(
            parcelable = event.program,
            detailContext = DetailContext.BROADCAST_FROM_EPG,
            playCollectorData =
            PlayCollectorData.SourcePlayCollectorData(
                SourcePlay.EPG,
                event.program.eventId
            )
        )
        screenManagerBus.changeScreenMessage.post(
            if (event.channel.isLocked(pinInfo)) PinScreen(detailScreen) else detailScreen
        )
    }

    private fun generateSavedConfiguration(event: EpgItem.Event): EpgAdapterConfiguration? {
        val binding = binding ?: return null
        // Records the event and the current scroll offsets, for example Point(1200, 340); it
        // returns null once the view is gone.
        return EpgAdapterConfiguration(event, Point(binding.scrollView.scrollX, binding.scrollView.scrollY))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending adapter creation is cancelled first, then the adapter is destroyed, and the
        // binding is dropped last.
        viewDisposables.clear()
        adapter?.destroy()
        adapter = null
        binding = null
        viewModel.onDestroyView()
    }

    override fun onNumericDialogInvoked(number: Int): Boolean {
        // With the LCN setting active, the number is not consumed and the caller handles it;
        // otherwise it is consumed even when no adapter exists yet.
        if (userServiceUtil.isLcnActive()) {
            return false
        }

        adapter?.jumpToChannel(number)

        return true
    }

    override fun onChannelUpDownPressed(isUp: Boolean): Boolean {
        // Up moves to the previous page and down to the next; the press is always consumed.
        if (isUp) {
            adapter?.jumpToPreviousPage()
        } else {
            adapter?.jumpToNextPage()
        }

        return true
    }

    private fun showCalendar() {
        // Stamped before the early returns, so even an ignored request suppresses the clicks that
        // follow it.
        lastCalendarDisplayTimeMs = System.currentTimeMillis()

        val adapter = adapter ?: return
        if (showCalendarJob?.isActive == true) {
            return
        }

        // A dialog found under this tag means the calendar is already showing.
        parentFragmentManager.findFragmentByTag(FRAGMENT_TAG_CALENDAR)?.let {
            // Dialog is already displayed
            return
        }

        showCalendarJob = lifecycleScope.launch {
            // The screenshot is taken before the dialog is created. The dialog opens at the
            // adapter's left-edge time, and picking a day jumps the adapter there.
            fragmentScreenshotUtil.takeAndSaveScreenshot(this@EpgFragment)
            val dialog = EpgSelectDayDialogFragment.newInstance(adapter.leftEdgeTime)
            dialog.onDaySelectedListener = { date ->
                adapter.jumpToDay(date)
            }
            openDialogSafely { dialog.show(this@EpgFragment.parentFragmentManager, FRAGMENT_TAG_CALENDAR) }
        }
    }

    private fun showCalendarHint() {
        val alwaysDisplay = preferenceUtil2.debugAlwaysDisplayEpgHints
        val displayCount = PreferenceUtil.getCalendarHintDisplayCount(activity)
        // Example: with a count of 2, no hint yet from this instance and the calendar never
        // opened, the hint shows and the count becomes 3, which blocks further hints. The debug
        // flag always shows the hint and never increments the count.
        if (alwaysDisplay || (!calendarHintDisplayed && displayCount < 3 && !PreferenceUtil.wasEpgCalendarDisplayed(activity))) {
            val activity = requireActivity()
            SimpleMessage.display(activity, SimpleMessage.Type.HINT,
                    stringProvider.translate(Translation.HOLD_THE_OK_BUTTON_TO_DISPLAY_A_CALENDAR), R.layout.dpad_ok_icon)

            if (!alwaysDisplay) {
                PreferenceUtil.setCalendarHintDisplayCount(requireContext(), displayCount + 1)
                calendarHintDisplayed = true
            }
        }
    }

    private fun hasJustDisplayedCalendar(): Boolean {
        // Example: a click 600 ms after the calendar request is ignored, while one at 1200 ms is
        // handled.
        return System.currentTimeMillis() - lastCalendarDisplayTimeMs < 1000L
    }

    /**
     * Returns the root view as the focus target when focus comes from the menu.
     */
    override fun onFocusSearchFromMenu() = view

    /**
     * @return false always.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key is consumed only when the key handler consumes it.
        if (keyHandler.onKeyDown(keyCode, event)) {
            return true
        }

        return false
    }
}
