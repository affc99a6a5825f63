/*
 * Builds the TV home screen: an outer fragment owns the layout, the overlay marketing message and
 * the view model, and it nests a rows fragment that shows the channel, continue-watching and
 * recommendation rows. Both fragments share one HomeScreenViewModel, because the inner one scopes
 * it to its parent. Selections, clicks and paging requests go from the rows into the view model,
 * and its events come back to update the progress bar, card info, backdrop and screen navigation.
 * The overlay message comes from the heartbeat manager's stream and is hidden by a coroutine job
 * after its display duration. While a row is selected, the inner fragment widens the grid's extra
 * layout space step by step so rows below it are laid out ahead of scrolling.
 */
package cz.garrolix.androidtv.homescreen

import android.graphics.Rect
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import cz.garrolix.android.common.extensions.findValueByKey
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.rows.BaseRowsSupportFragment
import cz.garrolix.androidtv.databinding.FragmentHomeScreenBinding
import cz.garrolix.androidtv.homescreen.channel.ChannelRowAdapter
import cz.garrolix.androidtv.homescreen.channel.ChannelRowHeaderView
import cz.garrolix.androidtv.homescreen.poster.PosterRowAdapter
import cz.garrolix.androidtv.homescreen.recommendation.RecommendationCategory
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.menu.MenuSection
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Outer container that handles key and menu callbacks and owns the view model instance that
 * InnerHomeScreenFragment also reads.
 */
@AndroidEntryPoint(Fragment::class)
class HomeScreenFragment : Hilt_HomeScreenFragment(), OnKeyDownFragmentListener,
    MenuBridge {

    @Inject lateinit var cardUtils: CardUtils
    @Inject lateinit var screenManagerBus: ScreenManagerBus
    @Inject lateinit var heartBeatManager: HeartBeatManager

    private val viewModel: HomeScreenViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every callback, posted runnable and
     * coroutine reads it through a null check.
     */
    private var binding: FragmentHomeScreenBinding? = null
    /**
     * Holds the pending auto-hide of the overlay message, and it is cancelled before a new one is
     * scheduled.
     */
    private var notificationAutoHideJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeScreenBinding.inflate(inflater, container, false)
        binding?.contentContainer?.run {
            // The clip rectangle starts offset pixels to the left of the container, so children
            // may draw into the menu background area, while the right and bottom limits are fixed
            // at 1920 and 1080; an offset of 120.6f gives Rect(-120, 0, 1920, 1080).
            val offset = resources.getDimension(R.dimen.menu_item_background_total_width)
            clipBounds = Rect(-offset.toInt(), 0, 1920, 1080)
        }

        // The rows fragment lives in contentContainer under the child fragment manager, so it
        // follows this fragment's lifecycle.
        childFragmentManager.setInnerFragment(R.id.contentContainer, InnerHomeScreenFragment())
        return requireNotNull(binding?.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before load is called, so the loading state and the data that
        // load produces already have their receivers.
        observeData()
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.cancelHomeScreen()
        binding = null
    }

    override fun onPause() {
        // Autoplay of the channel row stops whenever this screen pauses.
        cancelAutoplayTimer()
        super.onPause()
    }

    /**
     * Any key press only resets autoplay, and returning false leaves the event unconsumed for
     * normal handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        cancelAutoplayTimer()
        return false
    }


    /** Observes heartBeatManager and viewModel data streams. */
    private fun observeData() {
        // This collects in the view's scope, so it stops when the view is destroyed and starts
        // again with the next view. setOverlayMessage returns early on a null binding.
        heartBeatManager.overlayMessage.onEach {
            setOverlayMessage(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isLoadingState.observe(viewLifecycleOwner) {
            binding?.progressBar?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Both timers are cancelled while the overlay takes focus, so neither autoplay nor the
        // auto-hide removes it from under the user.
        viewModel.focusOverlayMessageEvent.observe(viewLifecycleOwner) {
            cancelAutoplayTimer()
            cancelOverlayMessageTimer()
            binding?.overlayMessage?.requestFocus()
        }

        // Card info is made visible before onItemSelected binds the selected item into it.
        viewModel.itemSelectedEvent.observe(viewLifecycleOwner) {
            binding?.cardInfoWrapper?.setVisible()
            onItemSelected(it)
        }

        viewModel.openScreenEvent.observe(viewLifecycleOwner) {
            screenManagerBus.changeScreenMessage.post(it)
        }
    }

    /**
     * Delegates to the view model, and the inner fragment stops the channel adapter's timer when
     * autoplayCancelledEvent fires.
     */
    fun cancelAutoplayTimer() {
        viewModel.cancelAutoplayTimer()
    }

    private fun setOverlayMessage(message: MarketingMessage?) {
        val binding = this.binding ?: return

        // A null message keeps the previously bound data, but the view is hidden a few lines
        // below.
        if (message != null) binding.overlayMessage.bindData(message)
        // The down key hands focus back to the rows, and the left handler does nothing except
        // return true.
        binding.overlayMessage.onKeyDown = { binding.contentContainer.requestFocus() }
        binding.overlayMessage.onKeyLeft = { true }
        // The positive action clears the active message first, then opens the notifications menu
        // section with the message id and HOME_SCREEN as the source.
        binding.overlayMessage.positiveAction = { id ->
            heartBeatManager.clearActiveOverlayMessage()
            screenManagerBus.changeMenuSectionMessage.post(MenuSection.Top.Notifications(
                id,
                SourcePlay.HOME_SCREEN,
            ))
        }
        binding.overlayMessage.negativeAction = {
            viewModel.discardOverlayMessage(it)
        }
        binding.overlayMessage.setVisibility(message != null)
        val overlayDuration = message?.displayDuration

        // The timer is reset on every call: a message with displayDuration 10 clears itself after
        // 10,000 ms, and a null message or duration leaves no timer running.
        cancelOverlayMessageTimer()
        if (overlayDuration != null) {
            setOverlayMessageTimer(overlayDuration)
        }
    }

    private fun setOverlayMessageTimer(duration: Long) {
        // Runs in the fragment's lifecycleScope, not the view's, so it outlives a view recreation
        // and ends with the fragment.
        notificationAutoHideJob = lifecycleScope.launch {
            delay(TimeUnit.SECONDS.toMillis(duration))
            heartBeatManager.clearActiveOverlayMessage()
        }
    }

    private fun cancelOverlayMessageTimer() {
        notificationAutoHideJob?.cancel()
    }

    private fun onItemSelected(categoryItem: CategoryItem) {
        val binding = this.binding ?: return

        // Posting defers the view model update and the binding to a later pass on the card info
        // view's message queue, while the overlay visibility below is applied at once.
        binding.cardInfo.root.post {
            viewModel.updatePlayableData(categoryItem.content?.id, categoryItem.playable)

            cardUtils.bindPlayableWithDescription(categoryItem.playable, binding.cardInfo, 3)
            val context = binding.backdrop.context
            if (context == null) {
                Timber.e("Context is null.")
            } else {
                // Glide.with can throw for a destroyed activity, so a failure is logged instead of
                // crashing.
                runCatching { Glide.with(context) }
                    .onSuccess { it.load(categoryItem.playable.backdrop).into(binding.backdrop) }
                    .onFailure { Timber.e(it) }
            }
        }
        // The overlay is shown only for the first category row while a message is active; for
        // example, selecting an item at categoryPosition 2 hides it, and returning to position 0
        // shows it again.
        val hasActiveOverlayMessage = heartBeatManager.overlayMessage.value != null
        binding.overlayMessage.setVisibility(hasActiveOverlayMessage && categoryItem.categoryPosition == 0)
    }

    /**
     * The side menu opens when focus reaches the left edge, and a focus search from the menu lands
     * in contentContainer, or in nothing once the view is gone.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean = true
    override fun onFocusSearchFromMenu(): FrameLayout? = binding?.contentContainer


    @AndroidEntryPoint(BaseRowsSupportFragment::class)
    class InnerHomeScreenFragment : Hilt_HomeScreenFragment_InnerHomeScreenFragment<HomeScreenAdapter>() {

        /**
         * ownerProducer points at the parent, so this is the same view model instance the outer
         * fragment loads and observes.
         */
        private val viewModel: HomeScreenViewModel by viewModels(
            ownerProducer = { requireParentFragment() }
        )
        @Inject lateinit var homeScreenPresenterSelector: HomeScreenPresenterSelector
        @Inject lateinit var continueWatchingAdapter: PosterRowAdapter
        @Inject lateinit var channelAdapter: ChannelRowAdapter
        /**
         * Each call gives a fresh adapter, one per recommendation category.
         */
        @Inject lateinit var recommendationAdapterProvider: Provider<PosterRowAdapter>
        @Inject override lateinit var stringProvider: StringProvider
        /**
         * Keyed by category object, so reuse in setUpRecommendations depends on
         * RecommendationCategory equality.
         */
        private val recommendationAdapters = mutableMapOf<RecommendationCategory, PosterRowAdapter>()

        override fun getContentPadding(): LeanbackDimenPadding? {
            return super.getContentPadding()?.apply {
                left = R.dimen.home_screen_padding_start
                top = R.dimen.zero
            }
        }

        /**
         * Pending prerender steps, cleared on each new selection and in onDestroyView.
         */
        private val prerenderDisposables = CompositeDisposable()
        /**
         * Lazy because resources can be read only once the fragment is attached.
         */
        private val prerenderAreaChunkPx by lazy {
            resources.getDimensionPixelSize(R.dimen.home_screen_extra_layout_space)
        }

        override fun createAdapter(): HomeScreenAdapter = HomeScreenAdapter(homeScreenPresenterSelector)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Item animations and child layout animation are turned off, and the built-in progress
            // bar is hidden because the outer fragment shows its own.
            verticalGridView.itemAnimator = null
            verticalGridView.setAnimateChildLayout(false)
            progressBarManager.hide()

            // Adapter callbacks are wired before observing, so the first data pushed into the
            // adapters already has paging and focus hooks.
            setUpChannelsAdapter()
            setUpContinueWatching()

            observeData()
        }

        private fun observeData() {
            viewModel.channels.observe(viewLifecycleOwner) {
                channelAdapter.update(it)
            }
            viewModel.continueWatching.observe(viewLifecycleOwner) {
                continueWatchingAdapter.update(it)
            }
            viewModel.recommendations.observe(viewLifecycleOwner) {
                setUpRecommendations(it)
            }
            viewModel.rowsChangedEvent.observe(viewLifecycleOwner) {
                // refreshCategories suspends, so it runs in a coroutine in this fragment's
                // lifecycleScope.
                lifecycleScope.launch {
                    refreshCategories(it)
                }
            }
            // Each tick redraws the items of every adapter, including all recommendation adapters.
            viewModel.dataUpdateTickEvent.observe(viewLifecycleOwner) {
                channelAdapter.refreshAllItems()
                continueWatchingAdapter.refreshAllItems()
                recommendationAdapters.forEach { it.value.refreshAllItems() }
            }
            viewModel.autoplayCancelledEvent.observe(viewLifecycleOwner) {
                channelAdapter.cancelAutoplayTimer()
            }
        }

        private fun setUpChannelsAdapter() {
            channelAdapter.run {
                onAutoplayTimerFinished = { viewModel.onAutoplayTimerFinished(it) }
                // The literal id must match the CatalogOrderMetadata id that refreshCategories
                // checks for this row.
                getPagingStatus = { viewModel.getPagingStatus("favoriteChannels") }
                onLoadNextItems = { viewModel.onLoadNextItems("favoriteChannels", it) }
                onUpPressedOnTop = { viewModel.focusOverlayMessageIfPossible() }
            }
        }

        private fun setUpContinueWatching() {
            continueWatchingAdapter.run {
                getPagingStatus = { viewModel.getPagingStatus("continueWatching") }
                onLoadNextItems = {
                    viewModel.onLoadNextItems("continueWatching", it)
                }
                onUpPressedOnTop = { viewModel.focusOverlayMessageIfPossible() }
            }
        }

        private fun setUpRecommendations(categoryList: List<RecommendationCategory>) {
            // Adapters for categories still present are reused, and new categories get one from
            // the provider; for example, old A,B and new B,C reuse B, create C and drop A when the
            // map is replaced. Callbacks are reassigned on every pass.
            val newAdapters = categoryList.map { category ->
                val id = category.contentCategory.id
                category to (recommendationAdapters[category] ?: recommendationAdapterProvider.get()).also { adapter ->
                    adapter.run {
                        getPagingStatus = { viewModel.getPagingStatus(id) }
                        onLoadNextItems = { viewModel.onLoadNextItems(id, it) }
                        onUpPressedOnTop = { viewModel.focusOverlayMessageIfPossible() }
                        update(category.items)
                    }
                }
            }.associate { it }
            recommendationAdapters.clear()
            recommendationAdapters.putAll(newAdapters)
        }

        /**
         * Each metadata entry becomes a row that keeps its original index. Favorites and
         * continue-watching rows appear only when their data is non-empty; otherwise the id falls
         * to the else branch and is looked up among the recommendation adapters. Unmatched entries
         * become null and are filtered out, so with [favoriteChannels empty, continueWatching, X]
         * the rows get indices 1 and 2.
         */
        suspend fun refreshCategories(catalogOrderMetaData: List<CatalogOrderMetadata>) = withContext(Dispatchers.Main) {
            val hasFavorites = !viewModel.channels.value.isNullOrEmpty()
            val hasContinueWatching = !viewModel.continueWatching.value.isNullOrEmpty()
            val newRows = catalogOrderMetaData.mapIndexed { index: Int, md: CatalogOrderMetadata ->
                when {
                    (md.id == "favoriteChannels" && hasFavorites) -> {
                        channelAdapter.rowIndex = index
                        ListRowImpl.ChannelsListRow(channelAdapter, md.id, index)
                    }
                    (md.id == "continueWatching" && hasContinueWatching) -> {
                        continueWatchingAdapter.rowIndex = index
                        ListRowImpl.ContinueWatchingListRow(md.title, continueWatchingAdapter, md.id, index)
                    }
                    else -> {
                        recommendationAdapters.findValueByKey { it.contentCategory.id == md.id }?.let {
                            it.rowIndex = index
                            ListRowImpl.RecommendationListRow(
                                md.title,
                                it,
                                md.id,
                                index
                            )
                        }
                    }
                }
            }.filterNotNull()
            // The rows adapter is updated on the main thread, after the row list was built.
            withContext(Dispatchers.Main) {
                rowsAdapter.setItems(newRows, null)
            }
        }

        private fun setupChannelHeaderTitle(rowViewHolder: RowPresenter.ViewHolder, selectedItem: Any?) {
            // Only a ChannelRowHeaderView header is updated, and other selected item types leave
            // it unchanged.
            val headerView = rowViewHolder.headerViewHolder.view as? ChannelRowHeaderView ?: return
            when (selectedItem) {
                is CategoryItem.Channel.LastPlayed -> {
                    headerView.bindBoth()
                }
                is CategoryItem.Channel.Favorite -> {
                    headerView.bindFavoritesOnly()
                }
            }
        }

        override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
            return OnItemViewSelectedListener { _, item, rowViewHolder, row ->
                if (rowViewHolder?.row is ListRowImpl.ChannelsListRow) {
                    setupChannelHeaderTitle(rowViewHolder, item)

                    // A LastPlayed channel selection sets skipTopOffset, which the channel row
                    // presenter uses when it sets up its item decoration.
                    val skipTopOffset = item is CategoryItem.Channel.LastPlayed
                    homeScreenPresenterSelector.channelListRowPresenter.setupItemDecoration(rowViewHolder, skipTopOffset)
                }
                if (item is CategoryItem && row is ListRowImpl) {
                    // indexOf returns null when the row is no longer in the adapter, and then the
                    // selection is not reported.
                    val position = (rowsAdapter as HomeScreenAdapter).indexOf(row)
                    if (position != null) {
                        viewModel.onItemSelected(item, position)
                        prerenderRows(position, rowsAdapter.size())
                    }
                }
            }
        }

        /**
         * Pending steps are dropped and the extra space is reset to 0 before a new chain starts
         * from the selected row.
         */
        private fun prerenderRows(selectedPosition: Int, maxPosition: Int) {
            prerenderDisposables.clear()
            verticalGridView?.setExtraLayoutSpace(0)
            prerenderNextRow(selectedPosition, maxPosition, increment = 1)

        }

        /**
         * Each step goes through Rx.delayUI with 400 and prerenderDisposables, then widens the
         * extra space by one more chunk. With selection 2, size 5 and a 300 px chunk, it sets 300,
         * 600 and then 900, and stops when fromPosition reaches 5.
         */
        private fun prerenderNextRow(fromPosition: Int, maxPosition: Int, increment: Int) {
            if (fromPosition >= maxPosition) return
            Rx.delayUI({
                verticalGridView?.setExtraLayoutSpace(prerenderAreaChunkPx * increment)
                prerenderNextRow(fromPosition + 1, maxPosition, increment + 1)
            }, 400L, prerenderDisposables)
        }


        override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
            // Only CategoryItem clicks reach the view model.
            return OnItemViewClickedListener { _, item, _, _ ->
                if (item is CategoryItem) {
                    viewModel.onItemClicked(item)
                }
            }
        }

        override fun onDestroyView() {
            // Pending prerender steps and the autoplay timer are stopped before the base class
            // tears down the view.
            prerenderDisposables.clear()
            channelAdapter.cancelAutoplayTimer()
            super.onDestroyView()
        }
    }
}
