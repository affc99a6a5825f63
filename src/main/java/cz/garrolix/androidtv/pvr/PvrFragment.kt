/*
 * Shows the recordings screen: a capacity summary, a backdrop image, a row of filter buttons and a
 * one-column grid of recordings, all fed by one PvrViewModel. The outer fragment inflates the
 * layout and hosts ButtonsFragment and RecordsFragment as children. Both children get the same
 * view model by naming the parent fragment as owner, so selections in either child reach shared
 * state and LiveData updates flow back to all three. The outer fragment also steers D-pad focus
 * between the button and record zones and shades the zone without focus. It turns the view model's
 * detail events into screen changes, with a PIN screen in front when the channel is locked.
 */
package cz.garrolix.androidtv.pvr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.pvr.PvrItem
import cz.garrolix.android.entities.pvr.PvrSummary
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentPvrBinding
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.Screen
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.PinScreen
import cz.garrolix.androidtv.pvr.adapter.PvrItemAdapter
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Implements MenuBridge so a side menu can ask where focus should land and whether moving left
 * opens the menu.
 */
@AndroidEntryPoint(Fragment::class)
class PvrFragment : Hilt_PvrFragment(), MenuBridge {

    /**
     * Owned by this fragment; the two child fragments reach this same instance through
     * requireParentFragment().
     */
    private val viewModel by viewModels<PvrViewModel>()

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var pinInfo: PinInfo

    /**
     * Set in onCreateView and cleared in onDestroyView; every later callback reads it through a
     * null check and returns early when the view is gone.
     */
    private var binding: FragmentPvrBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The field is assigned here, before setup, because setupZoneShadow reads the field rather
        // than the local and would return without doing anything if it were still null.
        val binding = FragmentPvrBinding.inflate(inflater, container, false).also { this.binding = it }

        binding.title.text = stringProvider.translate(Translation.RECORDINGS)
        setupEmptyView(binding)
        setupFocusSearch(binding)
        setupZoneShadow()

        // Both children go into containers of the layout just inflated, and both share this
        // fragment's view model.
        childFragmentManager.setInnerFragment(R.id.buttonsContainer, ButtonsFragment())
        childFragmentManager.setInnerFragment(R.id.recordsContainer, RecordsFragment())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view model outlives the view, so it is told separately when the view is destroyed.
        viewModel.onDestroyView()
        this.binding = null
    }

    private fun setupEmptyView(binding: FragmentPvrBinding) {
        binding.emptyView.message.text = stringProvider.translate(Translation.NO_RECORDINGS)
        binding.emptyView.icon.setImageResource(R.drawable.ic_empty_recordings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()

        // Runs on every view creation, so a view recreated from the back stack requests the data
        // again.
        viewModel.load()
    }

    private fun observeData() {
        // All observers are bound to the view lifecycle, so they stop with the view and are added
        // fresh on the next onViewCreated without piling up.
        viewModel.summary.observe(viewLifecycleOwner) { bindSummary(it) }
        viewModel.goToDetailEvent.observe(viewLifecycleOwner) { goToEventDetail(it) }
        viewModel.backdrop.observe(viewLifecycleOwner) { bindBackdrop(it) }
        // Only whether the list is empty matters here; RecordsFragment renders the items
        // themselves.
        viewModel.items.observe(viewLifecycleOwner) { handleEmptyList(it.isEmpty()) }
    }

    private fun bindSummary(summary: PvrSummary) {
        val binding = binding ?: return

        // The bar counts whole seconds. With 10 hours available and 2.5 hours recorded, max is
        // 36000 and progress is 9000, so a quarter is filled; Int holds up to about 68 years of
        // seconds.
        binding.capacityProgress.apply {
            setVisible()
            max = summary.availableDuration.standardSeconds.toInt()
            progress = summary.recordedDuration.standardSeconds.toInt()
        }

        binding.capacityText.apply {
            setVisible()
            // The message gets free capacity first and total capacity second, each printed in
            // days, hours and minutes.
            text = stringProvider.translate(
                Translation.RECORDINGS_AVAILABLE_CAPACITY,
                arrayOf(
                    summary.freeDuration.printDaysHoursAndMinutes(stringProvider, false),
                    summary.availableDuration.printDaysHoursAndMinutes(stringProvider, false)
                )
            )
        }
    }

    private fun bindBackdrop(url: String) {
        val binding = this.binding ?: return

        val context = binding.background.context
        if (context == null) {
            Timber.e("Context is null.")
        } else {
            // Glide.with can throw, for example for a destroyed activity, so it is wrapped; a
            // failure is only logged and the background keeps its current image.
            runCatching { Glide.with(context) }
                .onSuccess { it.load(url).into(binding.background) }
                .onFailure { Timber.e(it) }
        }
    }

    private fun handleEmptyList(isEmpty: Boolean) {
        val binding = binding ?: return

        // An empty list hides the records with INVISIBLE, which keeps their space, and makes them
        // unfocusable; both focus search and onFocusSearchFromMenu check that flag before sending
        // focus there.
        binding.recordsContainerWrapper.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.recordsContainerWrapper.isFocusable = !isEmpty
        binding.emptyContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun setupZoneShadow() {
        val binding = binding ?: return

        // Focus entering the buttons zone or the records zone makes that zone fully visible and
        // shadows the other; focus reaching any other direct child leaves the shading as it is.
        binding.focusConstraintLayout.onRequestChildFocusListener = { lastDirectChild, _ ->
            when (lastDirectChild?.id) {
                R.id.buttonsContainer -> {
                    binding.buttonsContainer.fullyVisible()
                    binding.recordsContainerWrapper.fullyShadowed()
                }

                R.id.recordsContainerWrapper -> {
                    binding.buttonsContainer.fullyShadowed()
                    binding.recordsContainerWrapper.fullyVisible()
                }
            }
            false
        }

        // Both zones start shadowed until one of them receives focus.
        binding.buttonsContainer.fullyShadowed()
        binding.recordsContainerWrapper.fullyShadowed()
    }

    private fun goToEventDetail(pvrItem: PvrItem) {
        // Assigned exactly once in each handled branch; any other PvrItem subtype returns without
        // posting a screen.
        val screen: Screen<*>
        when (pvrItem) {
            is PvrItem.OfMovie -> {
                // A movie recording opens the playable's detail, tagged as coming from PVR, with
                // the playable id as the collector source id.
                EventDetailScreen(
                    playable = pvrItem.playable,
                    detailContext = DetailContext.BROADCAST_FROM_PVR,
                    playCollectorData = PlayCollectorData.SourcePlayCollectorData(SourcePlay.PVR, pvrItem.playable.id)
                )
                    .let {
                        // When the channel is locked, the detail screen is wrapped in a PinScreen;
                        // otherwise it is used as is.
                        screen = if (pvrItem.channel.isLocked(pinInfo)) {
                            PinScreen(it)
                        } else {
                            it
                        }
                    }
            }

            is PvrItem.OfSeries -> {
                // A series recording opens the series detail instead, with the series id turned
                // into a string for the collector data.
                EventDetailScreen(
                    parcelable = pvrItem.series,
                    detailContext = DetailContext.SERIES_FROM_PVR,
                    playCollectorData = PlayCollectorData.SourcePlayCollectorData(
                        SourcePlay.PVR,
                        pvrItem.series.id.toString()
                    )
                )
                    .let {
                        screen = if (pvrItem.channel.isLocked(pinInfo)) {
                            PinScreen(it)
                        } else {
                            it
                        }
                    }
            }

            else -> return
        }

        // Navigation happens only by posting the chosen screen to the screen manager bus.
        screenManagerBus.changeScreenMessage.post(screen)
    }

    /**
     * The handler returns either a concrete target view wrapped in Value, or Super to keep the
     * layout's default search.
     */
    private fun setupFocusSearch(binding: FragmentPvrBinding) {
        // Moving down or right from the buttons jumps to the records, if there are any; left from
        // the records goes back to the buttons
        binding.rootFrame.onFocusSearch = { _, direction ->
            when {
                // Any other direction or origin, or records that cannot take focus, leave the
                // normal focus search in place.
                (direction == View.FOCUS_DOWN || direction == View.FOCUS_RIGHT) && binding.buttonsContainer.hasFocus() ->
                    binding.recordsContainerWrapper.takeIf { it.isFocusable }
                        ?.let { PvrRootFrameLayout.FocusSearch.Value(it) } ?: PvrRootFrameLayout.FocusSearch.Super()

                // Left from the records targets the buttons directly, without checking whether
                // they are focusable.
                direction == View.FOCUS_LEFT && binding.recordsContainerWrapper.hasFocus() ->
                    PvrRootFrameLayout.FocusSearch.Value(binding.buttonsContainer)

                else -> PvrRootFrameLayout.FocusSearch.Super()
            }
        }
    }

    /**
     * Shows the filter buttons, fills its grid from viewModel.buttons and reports each selection
     * back to the shared view model.
     */
    @AndroidEntryPoint(RectangleButtonsFragment::class)
    class ButtonsFragment : Hilt_PvrFragment_ButtonsFragment() {

        /**
         * The owner is the parent PvrFragment, so the fragment must be attached to that parent
         * when the view model is first read.
         */
        private val viewModel by viewModels<PvrViewModel>(ownerProducer = { requireParentFragment() })

        /**
         * Tracks the deferred UI posts so onDestroyView can clear them.
         */
        private val disposables = CompositeDisposable()

        override fun createAdapter(): PvrButtonAdapter = PvrButtonAdapter(stringProvider)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()
        }

        private fun observeData() {
            viewModel.buttons.observe(viewLifecycleOwner) { gridAdapter.update(it) }
            // The lookup finds the first button whose filter matches; with filters A, B, C and
            // event B the position is 1. When nothing matches, or the buttons are not loaded yet,
            // the result is -1 and the selection is not touched.
            viewModel.updateButtonByFilterEvent.observe(viewLifecycleOwner) { filter ->
                Rx.postToUI({
                    val position = viewModel.buttons.value?.indexOfFirst { it.filter == filter } ?: -1
                    if (position >= 0) {
                        setSelectedPosition(position)
                    }
                }, disposables)
            }
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? {
            return OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
                if (item is PvrButton) {
                    // Sends the button along with whether its view holds focus at the moment of
                    // selection.
                    viewModel.onSelectedButtonChanged(item, itemViewHolder.view.isFocused)
                }
            }
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing =
            LeanbackGridItemSpacing(R.dimen.pvr_button_spacing, R.dimen.zero)

        /**
         * Pending posts are cleared before the base class tears down the view.
         */
        override fun onDestroyView() {
            disposables.clear()

            super.onDestroyView()
        }
    }

    /**
     * Lists the recordings with the injected PvrItemAdapter; clicks and selections go to the
     * shared view model, and list, filter and PIN events come back from it.
     */
    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class RecordsFragment : Hilt_PvrFragment_RecordsFragment<PvrItemAdapter>() {

        @Inject
        override lateinit var stringProvider: StringProvider

        @Inject
        lateinit var pvrItemAdapter: PvrItemAdapter

        private val viewModel by viewModels<PvrViewModel>(ownerProducer = { requireParentFragment() })

        private val disposables = CompositeDisposable()

        override fun createAdapter(): PvrItemAdapter = pvrItemAdapter

        override fun onGridViewBound(gridView: VerticalGridView) {
            // Keeps whatever LayoutParams the parent assigned and changes only the width, so the
            // grid fills its parent horizontally.
            gridView.layoutParams = (gridView.layoutParams as ViewGroup.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        override fun getNumberOfColumns(): Int = COLUMNS

        override fun getItemZoomFactor(): Int = 1

        override fun getContentPadding(): LeanbackDimenPadding? =
            LeanbackDimenPadding.initFromZero(
                R.dimen.pvr_grid_padding_start,
                R.dimen.pvr_grid_padding_top,
                bottom = R.dimen.pvr_grid_padding_bottom
            )

        override fun getItemSpacing(): LeanbackGridItemSpacing =
            LeanbackGridItemSpacing(R.dimen.pvr_item_spacing, R.dimen.zero)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()
        }

        private fun observeData() {
            // Each new list hides the progress indicator and replaces the grid contents.
            viewModel.items.observe(viewLifecycleOwner) {
                progressBarManager.hide()

                gridAdapter.update(it)
            }
            // After a filter change the selection goes back to the first record, posted through
            // Rx.postToUI and tracked in disposables.
            viewModel.filterChangedEvent.observe(viewLifecycleOwner) {
                Rx.postToUI({ setSelectedPosition(0) }, disposables)
            }
            // The list itself is unchanged, so every item is redrawn to pick up the new lock
            // state.
            viewModel.pinLockChangedEvent.observe(viewLifecycleOwner) {
                gridAdapter.refreshAllItems()
            }
        }

        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener? {
            return OnItemViewClickedListener { _, item, _, _ ->
                if (item is PvrItem) {
                    viewModel.onPvrItemClicked(item)
                }
            }
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? {
            return OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
                if (item is PvrItem) {
                    viewModel.onSelectedPvrItemChanged(item, itemViewHolder.view.isFocused)
                }
            }
        }

        override fun onDestroyView() {
            disposables.clear()

            super.onDestroyView()
        }

        companion object {
            /**
             * A single column lays the records out as a vertical list.
             */
            private const val COLUMNS = 1
        }
    }

    /**
     * Prefers the records when they can take focus, then the buttons, otherwise null. With an
     * empty list the records are unfocusable, so the buttons get focus.
     */
    override fun onFocusSearchFromMenu(): View? {
        return binding?.recordsContainerWrapper
            .takeIf { it?.isFocusable == true }
            ?: binding?.buttonsContainer
                .takeIf { it?.isFocusable == true }
    }

    /**
     * The menu opens from the left edge only while the buttons hold focus; without a view it
     * reports true.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean = binding?.buttonsContainer?.hasFocus() ?: true

    /**
     * Running the setup again shadows both zones while the menu holds focus and registers the
     * focus listener anew.
     */
    override fun onMenuFocused() {
        setupZoneShadow()
    }
}
