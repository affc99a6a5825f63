/*
 * Shows a leanback rows screen of video-on-demand content for the VodDatabase a subclass picks: a
 * row of group tabs, a row of category cards, then one card row per category. onCreate asks
 * VodViewModel to load groups, and onViewCreated clears the rows and observes the view model's
 * LiveData, whose results are turned into rows here. Selecting a tab switches the view model's
 * active group, which leads to new categories being delivered. Selection also sets grid alignment
 * and a card row's detail view, clicks post screens on ScreenManagerBus, and every resume after
 * the first refreshes favorites.
 */
package cz.garrolix.androidtv.vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Row
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.common.util.logBaseTvInputIssue
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackEmptyViewParams
import cz.garrolix.androidtv.component.leanback.fragment.rows.BaseRowsSupportFragment
import cz.garrolix.androidtv.error.ErrorHandler
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.VodCategoryScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.testing.ContentDescription
import cz.garrolix.androidtv.vod.button.VodShowAllButton
import cz.garrolix.androidtv.vod.card.VodCardRowAdapter
import cz.garrolix.androidtv.vod.categories.VodCategoriesRowAdapter
import cz.garrolix.androidtv.vod.categories.VodCategoryCardsPresenter
import cz.garrolix.androidtv.vod.groups.VodCategoryGroupPresenterSelector
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber

/**
 * Hilt generates Hilt_BaseVodFragment on top of BaseRowsSupportFragment, so the injected fields
 * below are set before onCreate runs.
 */
@AndroidEntryPoint(BaseRowsSupportFragment::class)
abstract class BaseVodFragment: Hilt_BaseVodFragment<VodAdapter>(), MenuBridge {

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var pinInfo: PinInfo

    @Inject
    lateinit var playableFactory: PlayableFactory

    /**
     * A Provider is used so that each createAdapter call gets a selector from injection, which is
     * then wired to this fragment's view model.
     */
    @Inject
    lateinit var vodPresenterSelectorProvider: Provider<VodPresenterSelector>

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    /**
     * Scoped to this fragment, so loaded groups and categories outlive a destroyed and recreated
     * view.
     */
    private val viewModel by viewModels<VodViewModel>()

    private val viewDisposables = CompositeDisposable()

    @Inject
    lateinit var vodCategoryCardsPresenterProvider: Provider<VodCategoryCardsPresenter>

    /**
     * Subclasses choose the catalogue; it is passed to every view model load, becomes the first
     * tab in the groups row, and VOD alone gets the initial alignment of 150.
     */
    abstract val database: VodDatabase

    override fun createAdapter(): VodAdapter {
        val presenterSelector = vodPresenterSelectorProvider.get()
        // A lambda rather than a value, so the selector reads the active group at the moment it
        // asks, not the group current when the adapter was built.
        presenterSelector.getActiveGroup = { viewModel.activeGroup }
        return VodAdapter(presenterSelector)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("#VOD about to load groups")
        // Loading here happens once per fragment instance rather than on each view creation;
        // results arrive through the LiveData observed in observeData.
        viewModel.loadGroups(database)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("#VOD onCreateView")

        // Applied before super.onCreateView so it is in place when the row grid is first laid out.
        if (database == VodDatabase.VOD) {
            setAlignment(150)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * If the base returns null, null is kept; otherwise top padding is removed and the left
     * padding is replaced.
     */
    override fun getContentPadding(): LeanbackDimenPadding? {
        return super.getContentPadding()?.apply {
            top = R.dimen.zero
            left = R.dimen.vod_fragment_padding_left
        }
    }

    override fun setupEmptyViewParams(): LeanbackEmptyViewParams {
        return super.setupEmptyViewParams().apply {
            headerTranslation = Translation.NO_CONTENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("#VOD onViewCreated")

        verticalGridView.apply {
            // Item animations and child layout animation are turned off, and children are not
            // clipped, so they may draw outside their parents' bounds.
            itemAnimator = null
            setAnimateChildLayout(false)
            setClipChildren(false)
        }
        // A recreated view starts with no rows; LiveData hands its latest values to the new
        // observers, which rebuild the rows without a reload.
        rowsAdapter.clear()

        observeData()

        logBaseTvInputIssue("BaseVodFragment::onViewCreated")
    }

    /**
     * Items of any other type are ignored.
     */
    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        when(item) {
            is VodPlayable -> showEventDetailScreen(item.vodEntry)
            is VodCategoryWithEntries -> showCategoryScreen(item)
            is VodShowAllButton -> { item.onClick.invoke() }
        }
    }

    /**
     * Row tabs get alignment 0 and every other row type 150, but only while row 0 is a groups row;
     * only VodCategoryGroup items switch the active group.
     */
    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, item, rowViewHolder, row ->
        Timber.d("#VOD selected item clazz ${row?.javaClass?.simpleName} | ${item?.javaClass?.simpleName}")

        when(row) {
            is VodListRow.Groups -> {
                (item as? VodCategoryGroup)?.let {
                    viewModel.changeActiveGroup(database, it)
                }

                if (hasTabAdapter()) {
                    Timber.d("#VOD ALIGNMENT 0")
                    setAlignment(0)
                }
            }
            is VodListRow.Categories -> {
                if (hasTabAdapter()) {
                    Timber.d("#VOD ALIGNMENT 150")
                    setAlignment(150)
                }
            }
            is VodListRow.CategoryEntries -> {
                if (hasTabAdapter()) {
                    Timber.d("#VOD ALIGNMENT 150")
                    setAlignment(150)
                }

                val categoryItemAdapter = row.adapter
                val presenterSelector = rowsAdapter.presenterSelector as? VodPresenterSelector
                // Card rows are built with VodCardRowAdapter(index), so the row index picks the
                // matching card row presenter; it is null when the selector is not a
                // VodPresenterSelector.
                val cardRowPresenter = presenterSelector?.getCardRowPresenterByIndex(categoryItemAdapter.rowIndex)

                // The window offset depends on the focused card: the show-all button, the
                // adapter's first item and any other card each have their own dimension.
                val windowRes = if(item is VodShowAllButton) {
                    R.dimen.rectangle_button_poster_mode_presenter_offset
                } else if (categoryItemAdapter.isFirstItem(item)) {
                    R.dimen.poster_with_button_presenter_offset
                } else {
                    R.dimen.poster_presenter_offset
                }

                (rowViewHolder as ListRowPresenter.ViewHolder).gridView.windowAlignmentOffset =
                    resources.getDimensionPixelOffset(windowRes)
                // Detail view is hidden for no item or the show-all button and bound for
                // playables; other item types leave it unchanged.
                if (item == null) {
                    cardRowPresenter?.disableDetailView()
                } else if (item is VodShowAllButton) {
                    cardRowPresenter?.disableDetailView()
                } else if (item is Playable) {
                    cardRowPresenter?.bindDetailView(item, null)
                }
            }
        }
        lastRow = row
    }

    /**
     * Null unless row 0 exists and is a groups row backed by an ArrayObjectAdapter.
     */
    private fun getTabAdapter(): ArrayObjectAdapter? {
        if (rowsAdapter.size() > 0) {
            val firstRow = rowsAdapter.get(0)
            return (firstRow as? VodListRow.Groups)?.adapter as? ArrayObjectAdapter
        }
        return null
    }

    private fun hasTabAdapter(): Boolean = getTabAdapter() != null

    private fun observeData() {
        viewModel.categoryGroups.observe(viewLifecycleOwner) {
            updateGroups(it)
        }
        viewModel.categoryEntries.observe(viewLifecycleOwner) {
            updateCategoriesAndEntries(it)
        }
        viewModel.redrawFavoritesEvent.observe(viewLifecycleOwner) {
            rowsAdapter.notifyFavoritesChanged()
        }
        viewModel.redrawCategoriesEvent.observe(viewLifecycleOwner) {
            rowsAdapter.notifyCategoriesChanged()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            handleError(it)
        }
    }

    /**
     * With groups, the tab row holds the database first and the groups after it, so three groups
     * give four tabs at indices 0 to 3. With none, item 0 is removed from an existing tab row, if
     * there is one.
     */
    private fun updateGroups(categoryGroups: List<VodCategoryGroup>) {
        Timber.d("#VOD groups loaded (${categoryGroups.size})")

        if (categoryGroups.isNotEmpty()) {
            val groupAdapter = ArrayObjectAdapter(VodCategoryGroupPresenterSelector())
            groupAdapter.add(database)
            groupAdapter.addAll(1, categoryGroups)
            rowsAdapter.add(VodListRow.Groups(groupAdapter))
        } else {
            // no groups - remove the first item from the tab row (Groups)
            val tabAdapter = getTabAdapter()
            tabAdapter?.removeItems(0, 1)
        }
    }

    /**
     * Each category becomes one card row whose first item is a show-all button followed by its
     * entries as playables; for example, categories with 5 and 0 entries give rows of 6 and 1
     * items, built with adapter indices 0 and 1.
     */
    private fun updateCategoriesAndEntries(categoriesWithEntries: List<VodCategoryWithEntries>) {
        Timber.d("#VOD Group categories and entries loaded (${categoriesWithEntries.size} categories)")
        // The progress bar is hidden for an empty result too, which then shows the empty view
        // instead of rows.
        progressBarManager.hide()
        if (categoriesWithEntries.isNotEmpty()) {
            hideEmptyView()

            val categories = mutableListOf<VodCategoryWithEntries>()
            val categoryEntriesRows = mutableListOf<VodListRow.CategoryEntries>()

            categoriesWithEntries.forEachIndexed { index, categoryWithEntries ->
                val (category, entries) = categoryWithEntries

                // The same category objects also fill the category card row, so clicking a card or
                // a show-all button opens the same category screen.
                categories.add(categoryWithEntries)

                val rowItems = mutableListOf<Any>()
                rowItems.add(VodShowAllButton { showCategoryScreen(categoryWithEntries) })
                // add VodEntries as Playables
                rowItems.addAll(entries.map { playableFactory.createVodPlayable(it) })

                val adapter = VodCardRowAdapter(index)
                adapter.update(rowItems)
                categoryEntriesRows.add(VodListRow.CategoryEntries(category, adapter))
            }

            val presenter = vodCategoryCardsPresenterProvider.get()
            val adapter = VodCategoriesRowAdapter(presenter).apply {
                addAll(0, categories)
            }

            // The header text is translated, and its content description lets tests find the
            // category list.
            val categoryHeaderItem = HeaderItem(stringProvider.translate(Translation.CATEGORIES)).apply {
                contentDescription = ContentDescription.VOD_CATEGORY_LIST.toString()
            }

            val activeGroup = viewModel.activeGroup
            // The active group is read when the rows are built and is stored in the categories
            // row.
            rowsAdapter.addCategoryRow(VodListRow.Categories(activeGroup, categoryHeaderItem, adapter))
            rowsAdapter.addCategoryEntriesRows(categoryEntriesRows)

            Timber.d("#VOD Groups now have ${rowsAdapter.size()} items")
        } else {
            showEmptyView()
        }
    }

    private var lastRow: Row? = null

    /**
     * The first resume is skipped because onCreate has just loaded everything; later resumes, such
     * as returning from a detail screen, reload favorites only.
     */
    private var isFirstOnResume = true

    override fun onResume() {
        super.onResume()

        if (!isFirstOnResume) {
            viewModel.refreshFavorites(database)
        }
        isFirstOnResume = false
    }

    /**
     * A fresh playable is built from the entry; the detail screen is wrapped with pinInfo as a
     * lockable screen, and the play collector records a VOD source with the entry id as text.
     */
    private fun showEventDetailScreen(vodEntry: VodEntry) {
        val vodPlayable = playableFactory.createVodPlayable(vodEntry)
        screenManagerBus.changeScreenMessage.post(EventDetailScreen(
            playable = vodPlayable,
            detailContext = DetailContext.VOD_FROM_CATEGORY,
            playCollectorData = PlayCollectorData.SourcePlayCollectorData(
                source = SourcePlay.VOD,
                eventId = vodEntry.id.toString()
            )
        ).toLockableScreen(vodPlayable, pinInfo))
    }

    private fun showCategoryScreen(categoryWithEntries: VodCategoryWithEntries) {
        screenManagerBus.changeScreenMessage.post(VodCategoryScreen(categoryWithEntries))
    }

    /**
     * Hands the fragment's root view to the menu as the search target.
     */
    override fun onFocusSearchFromMenu() = view

    /**
     * The menu opens at the left edge only while the grid is not scrolling; if the root is not a
     * VerticalGridView it always opens.
     */
    override fun willMenuOpenOnFocusLeftEdge(): Boolean {
        val focusedView = (view as? VerticalGridView) ?: return true
        return focusedView.scrollState == RecyclerView.SCROLL_STATE_IDLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Clearing keeps the container usable, and the view model is told the view is gone so it
        // can release view-bound work.
        viewDisposables.clear()
        viewModel.onDestroyView()
    }

    /**
     * The progress bar is hidden first so a failed load does not leave the screen spinning behind
     * the toast.
     */
    private fun handleError(t: Throwable) {
        progressBarManager.hide()
        errorHandler.handleErrorAndShowToast(t)
    }

}
