/*
 * Shows a TV content detail screen made of a description card for a movie, series or episode, with
 * a nested grid of action buttons below it. The outer fragment finds the EventDetailViewModel of
 * its nearest EventDetailFragment ancestor in onAttach and hands it to its own
 * ContentDetailViewModel in onCreate. It then observes that view model's background and model to
 * fill the card. The nested ButtonsFragment takes the same ContentDetailViewModel from its nearest
 * ContentDetailFragment ancestor and turns its button list, freeze events and navigation events
 * into grid updates and screen changes.
 */
package cz.garrolix.androidtv.eventdetail.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.util.safeNavigate
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.component.button.RectangleButtonsFragment
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentDetailContentBinding
import cz.garrolix.androidtv.eventdetail.EventDetailFragment
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel
import cz.garrolix.androidtv.eventdetail.buttons.DetailButton
import cz.garrolix.androidtv.eventdetail.buttons.DetailButtonAdapter
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class ContentDetailFragment : Hilt_ContentDetailFragment() {

    companion object {
        /**
         * Line limit for the description text, passed to every card binding call below.
         */
        private const val DESCRIPTION_MAX_LINES = 3
    }

    @Inject
    lateinit var cardUtils: CardUtils

    private lateinit var mainViewModel: EventDetailViewModel
    private val viewModel: ContentDetailViewModel by viewModels()
    private val args: ContentDetailFragmentArgs by navArgs()
    /**
     * Non-null only between onCreateView and onDestroyView, so observers read it with safe calls
     * and skip work once the view is gone.
     */
    private var binding: FragmentDetailContentBinding? = null

    /**
     * Walks the parentFragment chain starting at this fragment, so the shared view model belongs
     * to the nearest EventDetailFragment. If none is found this throws, which means the fragment
     * can only be hosted inside one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The shared view model is scoped to the closest EventDetailFragment ancestor
        val parent = generateSequence<Fragment>(this) { it.parentFragment }
            .filterIsInstance<EventDetailFragment>()
            .firstOrNull()
            ?: throw IllegalStateException("Parent EventDetailFragment of ${javaClass.simpleName} does not exist")
        mainViewModel = ViewModelProvider(parent).get(EventDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after onAttach, so mainViewModel is already assigned when it is handed to
        // initialize here.
        viewModel.initialize(mainViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDetailContentBinding.inflate(inflater, container, false)

        // The button grid is a child fragment, and the navigation argument is passed into it
        // through its own arguments bundle.
        setInnerFragment(
            fragmentManager = childFragmentManager,
            containerId = R.id.buttonsContainer,
            fragment = ButtonsFragment.newInstance(args.argSelectEpisodesByDefault)
        )

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun observeData() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
        // again for each new view.
        mainViewModel.background.observe(viewLifecycleOwner) {
            binding?.root?.background = it
        }

        mainViewModel.model.observe(viewLifecycleOwner) { currentModel ->
            val localBinding = binding ?: return@observe

            when (currentModel) {
                is DetailModel.OfMovie -> {
                    val playable = currentModel.playable
                    cardUtils.bindPlayableWithDescription(
                        playable, localBinding.cardInfo,
                        DESCRIPTION_MAX_LINES, true
                    )
                }
                is DetailModel.OfSeries -> {
                    val episode = currentModel.currentEpisode
                    // The episode card is used only when an episode exists and the context does
                    // not prioritize the series. For example, with prioritizeSeries true the
                    // series card is shown even if currentEpisode is set.
                    val hasEpisode = !currentModel.detailContext.prioritizeSeries && episode != null

                    if (hasEpisode) {
                        val playable = episode!!.playable
                        // Only the Broadcast subtype supplies a program start time; every other
                        // series model passes null.
                        val startTime = (currentModel as? DetailModel.OfSeries.Broadcast)
                                ?.currentProgram?.startTime

                        cardUtils.bindPlayableWithDescription(
                            playable, binding!!.cardInfo,
                            DESCRIPTION_MAX_LINES, true, startTime
                        )
                    } else {
                        cardUtils.bindSeriesWithDescription(
                            currentModel.series, localBinding.cardInfo,
                            DESCRIPTION_MAX_LINES, true
                        )
                    }
                }
            }
        }
    }

    /**
     * The view model is notified first and the binding is cleared afterwards, so no view
     * references outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onDestroyView()
        binding = null
    }

    /**
     * Grid of fixed-size detail buttons that renders the button list from the shared
     * ContentDetailViewModel, forwards clicks to the buttons and turns the view model's events
     * into navigation.
     */
    @AndroidEntryPoint(RectangleButtonsFragment::class)
    class ButtonsFragment : Hilt_ContentDetailFragment_ButtonsFragment() {

        companion object {
            private const val DETAIL_BUTTON_WIDTH_DP = 250
            private const val DETAIL_BUTTON_HEIGHT_DP = 36

            private const val ARG_SELECT_EPISODES_BY_DEFAULT = "arg_select_episodes_by_default"

            /**
             * onAttach requires this arguments bundle, so building the fragment without
             * newInstance makes it throw.
             */
            fun newInstance(selectEpisodesByDefault: Boolean) : ButtonsFragment {
                return ButtonsFragment().apply {
                    arguments = bundleOf(ARG_SELECT_EPISODES_BY_DEFAULT to selectEpisodesByDefault)
                }
            }
        }

        private lateinit var viewModel: ContentDetailViewModel

        private var selectEpisodesByDefault = false
        /**
         * Makes the automatic selection of the Episodes button happen at most once per fragment
         * instance, even when the button list is emitted again.
         */
        private var wasInitialItemSelected = false

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // The view model is shared with the closest ContentDetailFragment ancestor
            val parent = generateSequence<Fragment>(this) { it.parentFragment }
                .filterIsInstance<ContentDetailFragment>()
                .firstOrNull()
                ?: throw IllegalStateException("Parent ContentDetailFragment of ${javaClass.simpleName} does not exist")
            viewModel = ViewModelProvider(parent).get(ContentDetailViewModel::class.java)
            // Null arguments throw. A bundle that lacks the key yields false from getBoolean.
            arguments?.let { safeArgs ->
                selectEpisodesByDefault = safeArgs.getBoolean(ARG_SELECT_EPISODES_BY_DEFAULT)
            } ?: throw IllegalArgumentException("Please provide valid arguments")
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            observeData()
            setupOnItemClickListener()
        }

        private fun selectInitialItemIfNeeded() {
            Timber.d("#Detail SelectInitialItemIfNeeded => select episodes? $selectEpisodesByDefault")
            // The flag is set before the lookup, so the attempt is made only once. For example, if
            // the first list has Episodes at index 2, position 2 is selected and later lists
            // change nothing. If the first list has no Episodes button, later lists will not
            // select it either.
            if (!wasInitialItemSelected && selectEpisodesByDefault) {
                wasInitialItemSelected = true
                Timber.d("#Detail selecting ...")
                val positionToSelect = gridAdapter.indexOf { it is DetailButton.Episodes }
                positionToSelect?.let {
                    Timber.d("#Detail index of given button => $it")
                    setSelectedPosition(it)
                }
            }
        }

        private fun observeData() {
            viewModel.buttons.observe(viewLifecycleOwner) { listOfDetailButtons ->
                gridAdapter.update(listOfDetailButtons)
                // Runs after the update, so the index lookup searches the newly shown list.
                selectInitialItemIfNeeded()
            }

            viewModel.freezeButtonEvent.observe(viewLifecycleOwner) { button ->
                gridAdapter.freezeButton(button)
            }

            viewModel.unfreezeButtonsEvent.observe(viewLifecycleOwner) {
                gridAdapter.unfreezeButtons()
            }

            viewModel.goToEpisodesEvent.observe(viewLifecycleOwner) {
                safeNavigate(
                    ContentDetailFragmentDirections.actionContentDetailFragmentToEpisodesDetailFragment()
                )
            }

            viewModel.goToMoreInfoEvent.observe(viewLifecycleOwner) {
                safeNavigate(
                    ContentDetailFragmentDirections.actionContentDetailFragmentToMoreInfoDetailFragment()
                )
            }

            // The callback from the event is forwarded as the navigation argument of the
            // similar-content screen.
            viewModel.goToSimilarShowsEvent.observe(viewLifecycleOwner) { callback ->
                safeNavigate(
                    ContentDetailFragmentDirections.actionContentDetailFragmentToSimilarContentFragment(callback)
                )
            }

            viewModel.goBackEvent.observe(viewLifecycleOwner) {
                // When the fragment is not attached to an activity, this does nothing.
                activity?.onBackPressed()
            }
        }

        /**
         * Every button gets the same fixed size of 250 by 36 dp.
         */
        override fun createAdapter(): DetailButtonAdapter {
            return DetailButtonAdapter(
                stringProvider,
                DETAIL_BUTTON_WIDTH_DP,
                DETAIL_BUTTON_HEIGHT_DP
            )
        }

        private fun setupOnItemClickListener() {
            // Items that are not RectangleButtons are ignored. A button that needs confirmation
            // switches its view into confirm mode on the first press instead of running click().
            setOnItemViewClickedListener { viewHolder, item, _, _ ->
                val button = item as? RectangleButton ?: return@setOnItemViewClickedListener

                if (button.needsConfirmation) {
                    (viewHolder.view as? RectangleButtonView)?.activateConfirmMode()
                } else {
                    button.click()
                }
            }
        }

        /**
         * Content padding and item spacing come from dimension resources, with R.dimen.zero used
         * for the sides that get no padding.
         */
        override fun getContentPadding(): LeanbackDimenPadding = LeanbackDimenPadding(
            R.dimen.zero,
            R.dimen.event_detail_buttons_padding_top,
            R.dimen.zero,
            R.dimen.event_detail_buttons_padding_bottom
        )

        override fun getItemSpacing(): LeanbackGridItemSpacing = LeanbackGridItemSpacing(
            R.dimen.event_detail_item_spacing,
            R.dimen.event_detail_item_spacing
        )
    }
}
