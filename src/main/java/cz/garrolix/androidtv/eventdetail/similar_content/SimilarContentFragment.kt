/*
 * Shows a screen of content similar to one id. An outer fragment holds a progress bar, an info
 * card and a background, and it embeds a rows fragment that draws one paged recommendation row.
 * Both fragments share one SimilarContentViewModel scoped to the outer fragment. The outer
 * fragment starts the load, and the inner one builds its row from the initAdapter and similarShows
 * events of that same instance. The inner row's selection and click listeners call into the view
 * model, whose events the outer fragment turns into card text, a backdrop, a screen change, or an
 * error toast followed by going back.
 */
package cz.garrolix.androidtv.eventdetail.similar_content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.rows.BaseRowsSupportFragment
import cz.garrolix.androidtv.databinding.FragmentSimilarContentBinding
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.eventdetail.similar_content.components.SimilarContentAdapter
import cz.garrolix.androidtv.eventdetail.similar_content.components.SimilarContentPresenterSelector
import cz.garrolix.androidtv.homescreen.ListRowImpl
import cz.garrolix.androidtv.homescreen.poster.PosterRowAdapter
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SimilarContentFragment : Hilt_SimilarContentFragment() {

    companion object {
        /**
         * Caps how many description lines the info card shows for the selected item.
         */
        private const val DESCRIPTION_MAX_LINES = 3
    }

    private val viewModel: SimilarContentViewModel by viewModels()
    private val args: SimilarContentFragmentArgs by navArgs()
    /**
     * Set only between onCreateView and onDestroyView, so every callback that uses it must handle
     * null.
     */
    private var binding: FragmentSimilarContentBinding? = null

    @Inject
    lateinit var cardUtils: CardUtils

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    /**
     * Created once per fragment instance, so each onCreateView points it at the new root view.
     */
    private val progressBarManager = ProgressBarManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSimilarContentBinding.inflate(inflater, container, false)
        this.binding = binding
        // show() needs a root view to add the spinner to, so the root is set before onViewCreated
        // starts loading.
        progressBarManager.setRootView(binding.root)
        // The inner fragment gets its view model and args from its parent, so it works only as a
        // child of this class.
        childFragmentManager.setInnerFragment(
            containerId = R.id.contentContainer,
            fragment = InnerSimilarContentFragment()
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the fragment's lifecycle scope rather than the view's, and each recreated view
        // calls initLoad again.
        lifecycleScope.launch {
            viewModel.initLoad(args.similarContentId)
        }

        observeData()
    }

    private fun observeData() {
        viewModel.isLoadingState.observe(viewLifecycleOwner) {
            when {
                it -> progressBarManager.show()
                else -> progressBarManager.hide()
            }
        }
        viewModel.itemSelectedEvent.observe(viewLifecycleOwner) {
            onItemSelected(it)
        }
        viewModel.itemSelectedBackdropEvent.observe(viewLifecycleOwner) {
            // When getOrNull yields null, the root background is cleared.
            binding?.root?.background = it.getOrNull()
        }
        viewModel.itemClickedEvent.observe(viewLifecycleOwner) {
            screenManagerBus.changeScreenMessage.post(it)
        }
        viewModel.criticalErrorEvent.observe(viewLifecycleOwner) {
            handleCriticalError(it)
        }
    }

    override fun onDestroyView() {
        // The spinner is hidden while its root view still exists.
        progressBarManager.hide()
        binding = null
        super.onDestroyView()
    }

    private fun onItemSelected(item: CategoryItem) {
        // Selection events that arrive after the view is destroyed are dropped.
        val binding = binding ?: return

        cardUtils.bindPlayableWithDescription(
            playable = item.playable,
            binding = binding.cardInfo,
            maxLines = DESCRIPTION_MAX_LINES
        )
    }

    /**
     * Shows the error as a toast, then leaves the screen through the go-back message.
     */
    private fun handleCriticalError(throwable: Throwable) {
        errorHandler.handleErrorAndShowToast(throwable)
        screenManagerBus.goBackMessage.post()
    }

    // ------------------------------------- INNER FRAGMENT -------------------------------------
    /**
     * Inner fragment is a child of SimilarContentFragment.
     * It's used to display recommendations adapter.
     */
    @AndroidEntryPoint(BaseRowsSupportFragment::class)
    class InnerSimilarContentFragment : Hilt_SimilarContentFragment_InnerSimilarContentFragment<SimilarContentAdapter>() {

        /**
         * Scoping to the parent fragment gives the same view model instance that the outer
         * fragment uses.
         */
        private val viewModel: SimilarContentViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
        )
        /**
         * Reads the parent's navigation args, and the cast throws if the parent is any other
         * fragment type.
         */
        private val args: SimilarContentFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
            (requireParentFragment() as SimilarContentFragment).args
        }

        @Inject
        lateinit var similarContentAdapter: PosterRowAdapter

        @Inject
        lateinit var similarContentPresenterSelector: SimilarContentPresenterSelector

        @Inject
        override lateinit var stringProvider: StringProvider

        /**
         * Holds the work for the latest selection so that a newer selection can cancel it.
         */
        private var itemSelectedJob: Job? = null

        override fun createAdapter(): SimilarContentAdapter {
            return SimilarContentAdapter(similarContentPresenterSelector)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            verticalGridView.apply {
                // Turns off item and child-layout animations for the row grid.
                itemAnimator = null
                setAnimateChildLayout(false)
            }

            // Hides the base fragment's own spinner, because loading is shown by the outer
            // fragment's manager.
            progressBarManager.hide()
            observeData()
        }

        override fun getContentPadding(): LeanbackDimenPadding? {
            // Replaces the left, top and bottom padding and keeps the base right padding; a null
            // from the base stays null.
            return super.getContentPadding()?.apply {
                left = R.dimen.similar_content_padding_start
                top = R.dimen.zero
                bottom = R.dimen.similar_content_padding_bottom
            }
        }

        private fun observeData() {
            viewModel.initAdapter.observe(viewLifecycleOwner) { (categoryId, title) ->
                setUpSimilarContentAdapter(categoryId, title)
            }
            viewModel.similarShows.observe(viewLifecycleOwner) {
                similarContentAdapter.update(it)
            }
        }

        private fun setUpSimilarContentAdapter(categoryId: String, title: String) {
            similarContentAdapter.apply {
                // The poster adapter reads the paging status lazily on each call. It requests more
                // items by offset, and each load runs in this fragment's scope for the parent's
                // id.
                getPagingStatus = { viewModel.pagingStatus }
                onLoadNextItems = { offset ->
                    lifecycleScope.launch {
                        viewModel.onLoadNextItems(args.similarContentId, offset)
                    }
                }
            }

            (rowsAdapter as SimilarContentAdapter).update(
                listOf(
                    ListRowImpl.RecommendationListRow(
                        title,
                        similarContentAdapter as ObjectAdapter,
                        categoryId,
                        0
                    )
                )
            )
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
            return OnItemViewSelectedListener { _, item, _, _ ->
                if (item is CategoryItem.Poster.Recommendation) {
                    // Cancelling the previous job means only the last selection finishes: moving
                    // quickly across three posters leaves only the third one's onItemSelected
                    // running.
                    itemSelectedJob?.cancel()
                    itemSelectedJob = lifecycleScope.launch {
                        viewModel.onItemSelected(item)
                    }
                }
            }
        }

        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
            return OnItemViewClickedListener { _, item, _, _ ->
                if (item is CategoryItem) viewModel.onItemClicked(item)
            }
        }
    }

}
