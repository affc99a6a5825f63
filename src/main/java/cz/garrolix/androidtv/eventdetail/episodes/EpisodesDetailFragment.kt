/*
 * Shows the episodes screen of an event detail: an info card for the movie or series, a grid of
 * season buttons and a one-column list of episodes. The outer fragment finds the nearest
 * EventDetailFragment ancestor, takes its EventDetailViewModel and hands it to its own
 * EpisodesDetailViewModel in onCreate, so onAttach must run before onCreate. The nested
 * ButtonsFragment and EpisodesFragment each look up the enclosing EpisodesDetailFragment and fetch
 * the same EpisodesDetailViewModel scoped to it. That shared view model is their only link: each
 * child reports selections and clicks to it and updates its grid from its LiveData and one-off
 * events. The outer fragment lights up whichever zone holds focus and shadows the other.
 */
package cz.garrolix.androidtv.eventdetail.episodes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackEmptyViewParams
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentDetailEpisodesBinding
import cz.garrolix.androidtv.eventdetail.EventDetailFragment
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel
import cz.garrolix.androidtv.eventdetail.buttons.DetailButtonAdapter
import cz.garrolix.androidtv.eventdetail.buttons.ShowSeasonEpisodesButton
import cz.garrolix.androidtv.eventdetail.episode.EpisodeAdapter
import cz.garrolix.androidtv.eventdetail.episode.EpisodeItem
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.util.ConvertUtil
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class EpisodesDetailFragment : Hilt_EpisodesDetailFragment() {

    /**
     * Scoped to this fragment, so both child fragments get this same instance when they call
     * ViewModelProvider with this fragment as owner.
     */
    private val viewModel by viewModels<EpisodesDetailViewModel>()
    /**
     * Assigned in onAttach and read in onCreate and observeData; touching it earlier throws
     * because it is lateinit.
     */
    private lateinit var mainViewModel: EventDetailViewModel
    /**
     * Null outside the view lifecycle (before onCreateView and after onDestroyView), which is why
     * every use checks for null or calls requireNotNull.
     */
    private var binding: FragmentDetailEpisodesBinding? = null

    @Inject lateinit var cardUtils: CardUtils

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Walks up the fragment hierarchy (starting with this fragment) to find the owning detail fragment
        val mainFragment = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<EventDetailFragment>()
            .firstOrNull()
            ?: throw IllegalStateException("Parent EventDetailFragment of ${this.javaClass.simpleName} does not exist")
        // Using the found EventDetailFragment as owner returns the instance that fragment holds,
        // not a new one scoped to this fragment.
        mainViewModel = ViewModelProvider(mainFragment).get(EventDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe to read mainViewModel here because onAttach always precedes onCreate. This also
        // runs again after the fragment is recreated.
        viewModel.initialize(mainViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before setupZoneShadow, which returns early when binding is null.
        binding = FragmentDetailEpisodesBinding.inflate(inflater, container, false)

        setupZoneShadow()
        // The children are placed inside this fragment's child manager, so this fragment is their
        // parent and their onAttach lookups find it.
        childFragmentManager.setInnerFragment(
            R.id.buttonsContainer,
            ButtonsFragment()
        )
        childFragmentManager.setInnerFragment(
            R.id.episodesContainer,
            EpisodesFragment()
        )

        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is told before the binding is dropped. The view model itself lives on
        // while the fragment instance does.
        viewModel.onDestroyView()
        binding = null
    }

    private fun setupZoneShadow() {
        val binding = this.binding ?: return
        // Highlights the zone that receives focus and shadows the other one
        binding.focusControlConstraintLayout.onRequestChildFocusListener = { parent, child ->
            when (parent?.id) {
                // Only focus requests whose parent is one of the two wrappers switch the
                // highlight. Any other parent leaves both zones as they are.
                R.id.buttonsContainerWrapper -> {
                    binding.buttonsContainerWrapper.fullyVisible()
                    binding.episodesContainerWrapper.fullyShadowed()
                }
                R.id.episodesContainerWrapper -> {
                    binding.buttonsContainerWrapper.fullyShadowed()
                    binding.episodesContainerWrapper.fullyVisible()
                }
            }

            false
        }

        // Both zones start shadowed and stay so until a focus request first reaches one of the
        // wrappers.
        binding.buttonsContainerWrapper.fullyShadowed()
        binding.episodesContainerWrapper.fullyShadowed()
    }

    private fun observeData() {
        // The background follows the tint from the main view model on each emission.
        mainViewModel.tintedBackground.observe(viewLifecycleOwner) { backgroundGradient ->
            binding?.root?.background = backgroundGradient
        }

        // Each new model rebinds the same card view, replacing what was shown before.
        mainViewModel.model.observe(viewLifecycleOwner) { model ->
            val binding = this.binding ?: return@observe

            // Title and content are capped at the same dimension.
            cardUtils.setMaxWidth(
                binding = binding.cardInfo,
                titleWidthRes = R.dimen.event_detail_episodes_info_max_width,
                contentWidthRes = R.dimen.event_detail_episodes_info_max_width
            )

            when (model) {
                is DetailModel.OfMovie -> {
                    cardUtils.bindPlayable(
                        model.playable,
                        binding.cardInfo,
                        true
                    )
                }
                is DetailModel.OfSeries -> {
                    cardUtils.bindSeries(
                        model.series,
                        binding.cardInfo,
                        true
                    )
                }
            }

            // The episodes area becomes visible once any model arrives, whatever its type.
            binding.episodesContainerWrapper.setVisible()
        }
    }

    /**
     * Grid of detail buttons. Season buttons drive the selected season, and clicks run the
     * button's own action.
     */
    @AndroidEntryPoint(RectangleButtonsFragment::class)
    class ButtonsFragment : Hilt_EpisodesDetailFragment_ButtonsFragment() {

        companion object {
            /**
             * Sizes in dp handed to DetailButtonAdapter for every button.
             */
            private const val DETAIL_BUTTON_WIDTH_DP = 250
            private const val DETAIL_BUTTON_HEIGHT_DP = 36
        }

        private lateinit var viewModel: EpisodesDetailViewModel
        /**
         * Not reset in onDestroyView, so after the view is recreated within the same fragment
         * instance the initial selection is not applied again.
         */
        private var wasInitialItemSelected: Boolean = false
        /**
         * Holds posted UI tasks. Clearing it in onDestroyView drops any that have not run yet.
         */
        private val disposables = CompositeDisposable()

        override fun getContentPadding(): LeanbackDimenPadding =
            LeanbackDimenPadding(
                left = R.dimen.zero,
                top = R.dimen.event_detail_buttons_padding_top,
                right = R.dimen.zero,
                bottom = R.dimen.event_detail_buttons_padding_bottom
            )

        override fun getItemSpacing(): LeanbackGridItemSpacing =
            LeanbackGridItemSpacing(
                horizontal = R.dimen.event_detail_item_spacing,
                vertical = R.dimen.event_detail_item_spacing
            )

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // The walk starts from this fragment itself and follows parentFragment links. It fails
            // fast if no EpisodesDetailFragment encloses it.
            val mainFragment = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<EpisodesDetailFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent EpisodesDetailFragment of ${this.javaClass.simpleName} does not exist")
            // Same owner as the parent's viewModels() delegate, so this is the parent's instance.
            viewModel = ViewModelProvider(mainFragment).get(EpisodesDetailViewModel::class.java)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
            setupOnItemSelectedListener()
            setupOnItemClickListener()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            disposables.clear()
        }

        /**
         * The flag is set before the search, so only the first buttons emission attempts the
         * selection. If that attempt finds no match, it is not retried.
         */
        private fun selectInitialItemIfNeeded() {
            if (wasInitialItemSelected) return
            wasInitialItemSelected = true

            gridAdapter.indexOf { holder ->
                val showSeasonEpisodesButton = holder as? ShowSeasonEpisodesButton
                showSeasonEpisodesButton?.season == viewModel.selectedSeason
            }?.let { itemPosition ->
                setSelectedPosition(itemPosition)
            }
        }

        private fun observeData() {
            viewModel.buttons.observe(viewLifecycleOwner) { buttons ->
                gridAdapter.update(buttons)
                selectInitialItemIfNeeded()
            }
            // Moves the grid's selection to the button for the requested season. Nothing happens
            // when no button matches or the grid view is gone.
            viewModel.selectSeasonEvent.observe(viewLifecycleOwner) { season ->
                gridAdapter.indexOf { button ->
                    button is ShowSeasonEpisodesButton && button.season == season
                }?.let { position ->
                    gridView?.setSelectedPosition(position)
                }
            }
            // The button object is found now, but its index is looked up again inside the posted
            // task, because the list may change before the task runs.
            viewModel.seasonUpdatedEvent.observe(viewLifecycleOwner) { seasonUpdated ->
                gridAdapter.find { button ->
                    button is ShowSeasonEpisodesButton && button.season == seasonUpdated
                }?.let { targetButton ->
                    Rx.postToUI({
                        // Refreshes only that one row. If the button is no longer in the adapter,
                        // nothing is notified.
                        gridAdapter.indexOf { it == targetButton }?.let { position ->
                            gridAdapter.notifyItemRangeChanged(position, 1)
                        }
                    }, disposables)
                }
            }
            // Each event triggers one navigation to the content detail screen.
            viewModel.goToContentDetailEvent.observe(viewLifecycleOwner) { goToContentDetail() }
        }

        /**
         * Uses the inherited stringProvider and the fixed dp sizes from the companion.
         */
        override fun createAdapter() = DetailButtonAdapter(
            stringProvider = stringProvider,
            buttonWidthDp = DETAIL_BUTTON_WIDTH_DP,
            buttonHeightDp = DETAIL_BUTTON_HEIGHT_DP
        )

        private fun setupOnItemSelectedListener() {
            // Non-season items are ignored. Along with the season, the view model gets whether the
            // selected row's view currently holds focus.
            setOnItemViewSelectedListener { holder, item, _, _ ->
                (item as? ShowSeasonEpisodesButton)?.let { button ->
                    viewModel.onSelectedSeasonChanged(button.season, holder.view.isFocused)
                }
            }
        }

        private fun setupOnItemClickListener() {
            // Any RectangleButton runs its own click(). Other items do nothing.
            setOnItemViewClickedListener { _, item, _, _ -> (item as? RectangleButton)?.click() }
        }

        private fun goToContentDetail() {
            safeNavigate(
                EpisodesDetailFragmentDirections.actionEpisodesDetailFragmentToContentDetailFragment()
            )
        }
    }

    /**
     * Single-column episode list fed by the shared view model. It reports episode selection and
     * clicks back to it.
     */
    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class EpisodesFragment : Hilt_EpisodesDetailFragment_EpisodesFragment<EpisodeAdapter>() {

        companion object {
            /**
             * One column makes the grid behave as a vertical list.
             */
            private const val COLUMNS = 1
        }

        @Inject override lateinit var stringProvider: StringProvider
        @Inject lateinit var convertUtil: ConvertUtil
        /**
         * The injected adapter is the one returned by createAdapter.
         */
        @Inject lateinit var episodeAdapter: EpisodeAdapter

        private lateinit var viewModel: EpisodesDetailViewModel
        private var wasInitialItemSelected: Boolean = false
        private val disposables = CompositeDisposable()

        override fun onAttach(context: Context) {
            super.onAttach(context)
            val mainFragment = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<EpisodesDetailFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent EpisodesDetailFragment of ${this.javaClass.simpleName} does not exist")
            viewModel = ViewModelProvider(mainFragment).get(EpisodesDetailViewModel::class.java)
        }

        override fun createAdapter() = episodeAdapter

        override fun getNumberOfColumns() = COLUMNS

        override fun onGridViewBound(gridView: VerticalGridView) {
            // Stretches the grid to the full width of its container.
            gridView.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
            gridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
            gridView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself on the first layout change, so the padding is
                    // set only once. The setPadding below causes another layout, which would
                    // otherwise fire this listener again.
                    gridView.removeOnLayoutChangeListener(this)
                    // Top and bottom padding both become the vertical margin. Left and right
                    // padding are kept.
                    resources.getDimensionPixelSize(R.dimen.pvr_grid_vertical_margin).let { verticalMargin ->
                        gridView.setPadding(gridView.paddingLeft, verticalMargin, gridView.paddingRight, verticalMargin)
                    }
                }
            })
        }

        /**
         * Starts from zero padding, so the right side stays zero.
         */
        override fun getContentPadding() = LeanbackDimenPadding.initFromZero(
            left = R.dimen.pvr_grid_padding_start,
            top = R.dimen.pvr_grid_padding_top,
            bottom = R.dimen.pvr_grid_padding_bottom
        )

        override fun getItemSpacing() = LeanbackGridItemSpacing(
            horizontal = R.dimen.zero,
            vertical = R.dimen.pvr_episodes_episode_spacing
        )

        /**
         * Focused episode rows are not enlarged.
         */
        override fun getItemZoomFactor() = FocusHighlight.ZOOM_FACTOR_NONE

        override fun setupEmptyViewParams(): LeanbackEmptyViewParams {
            return super.setupEmptyViewParams().apply {
                // The empty view's header uses the NO_RECORDINGS translation.
                headerTranslation = Translation.NO_RECORDINGS
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Hidden at once. This fragment never shows the progress bar again.
            progressBarManager.hide()
            observeData()
        }

        private fun observeData() {
            // The empty view is toggled from the new list before the adapter gets it. An empty
            // list shows the empty view.
            viewModel.episodeItems.observe(viewLifecycleOwner) { episodeItems ->
                toggleEmptyView(isEmptyViewVisible = episodeItems.isEmpty())
                gridAdapter.update(episodeItems)
                // Runs after the update so the initial episode's position can be found in the new
                // items.
                selectInitialItemIfNeeded()
            }
            // Episodes are matched by equality. If no item matches, the selection stays where it
            // is.
            viewModel.selectEpisodeEvent.observe(viewLifecycleOwner) { episode ->
                gridAdapter.indexOf { item -> item.episode == episode }?.let { position ->
                    gridView?.setSelectedPosition(position)
                }
            }
            // The refresh is posted rather than done inline. The index is found when the task
            // runs, and a cleared disposable cancels it.
            viewModel.episodeUpdatedEvent.observe(viewLifecycleOwner) { episodeUpdated ->
                Rx.postToUI({
                    gridAdapter.indexOf { item -> item.episode == episodeUpdated }?.let { position ->
                        gridAdapter.notifyItemRangeChanged(position, 1)
                    }
                }, disposables)
            }
            viewModel.beforeFilterAppliedEvent.observe(viewLifecycleOwner) {
                // Lets the adapter prepare before the view model applies a filter to the episodes.
                gridAdapter.onBeforeFilterApplied()
            }
            // Every message is shown as an error using the login_alert layout.
            viewModel.displayMessageEvent.observe(viewLifecycleOwner) { message ->
                SimpleMessage.display(requireActivity(), SimpleMessage.Type.ERROR, message, R.layout.login_alert)
            }
        }

        private fun selectInitialItemIfNeeded() {
            if (wasInitialItemSelected) return
            // Set first, so later emissions never re-run the selection, even when no initial
            // episode is available.
            wasInitialItemSelected = true

            // With no initial episode, the list keeps its default selection.
            val selectedEpisode = viewModel.initialSelectedEpisode ?: return

            gridAdapter.indexOf { item -> item.episode == selectedEpisode }?.let { itemPosition ->
                setSelectedPosition(itemPosition)
                // Focus is requested in a post, so it happens after the pending selection and
                // layout pass rather than during this observer.
                gridView?.post {
                    gridView?.requestFocus()
                }
            }
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
            // Only EpisodeItem rows are reported, together with whether the row's view has focus.
            return OnItemViewSelectedListener { holder, item, _, _ ->
                (item as? EpisodeItem)?.let { button ->
                    viewModel.onSelectedEpisodeChanged(button.episode, holder.view.isFocused)
                }
            }
        }

        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
            // Only EpisodeItem rows are reported. The view model decides what a click does.
            return OnItemViewClickedListener { _, item, _, _ ->
                (item as? EpisodeItem)?.let { button ->
                    viewModel.onEpisodeClicked(button.episode)
                }
            }
        }

        override fun onDestroyView() {
            // Pending posted refreshes are cancelled before the base class tears down the grid
            // they would touch.
            disposables.clear()
            super.onDestroyView()
        }
    }
}
