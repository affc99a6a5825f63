/*
 * Shows search results as leanback rows, one for channels and others for recommendations, driven
 * by a SearchViewModel shared with the parent fragment. The observers in observeData push channels
 * into one shared channel adapter and recommendation categories into per-category adapters kept in
 * a map by contentId. Each row-order event rebuilds the row list on a background dispatcher from
 * that map and posts the result to the rows adapter on the main thread. Clicks on CategoryItem go
 * to the view model, and navigation events are forwarded to the screen manager bus.
 */
package cz.garrolix.androidtv.search.fragments

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.lifecycleScope

import cz.garrolix.android.common.extensions.findValueByKey
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.tr
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.rows.BaseRowsSupportFragment
import cz.garrolix.androidtv.homescreen.CatalogOrderMetadata
import cz.garrolix.androidtv.homescreen.ListRowImpl
import cz.garrolix.androidtv.homescreen.channel.ChannelRowAdapter
import cz.garrolix.androidtv.homescreen.channel.ChannelRowHeaderView
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.search.SearchViewModel
import cz.garrolix.androidtv.search.components.LabeledPosterRowAdapter
import cz.garrolix.androidtv.search.components.SearchAdapter
import cz.garrolix.androidtv.search.components.SearchPresenterSelector
import cz.garrolix.androidtv.search.wrappers.RecommendationSearchCategory

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseRowsSupportFragment::class)
class SearchResultsFragment() : Hilt_SearchResultsFragment<SearchAdapter>() {
    /**
     * Scoped to the parent fragment, so this fragment and its parent share one view model;
     * requireParentFragment throws if there is no parent.
     */
    private val viewModel by viewModels<SearchViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Keyed by category contentId so adapters are reused across updates; rebuildRows matches row
     * ids against these keys.
     */
    private val recommendationAdapters = mutableMapOf<String, LabeledPosterRowAdapter>()
    /**
     * Stays null when the fragment is built by the no-argument constructor, as on framework
     * recreation, so adapters then get no back callback.
     */
    private var onBackPressed: (() -> Unit)? = null

    @Inject
    lateinit var recommendationAdapterProvider: Provider<LabeledPosterRowAdapter>

    @Inject
    lateinit var channelAdapter: ChannelRowAdapter

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    override lateinit var stringProvider: StringProvider

    @Inject
    lateinit var searchPresenterSelector: SearchPresenterSelector

    constructor(onBackPressed: () -> Unit) : this() {
        this.onBackPressed = onBackPressed
    }

    override fun createAdapter(): SearchAdapter = SearchAdapter(searchPresenterSelector)

    /**
     * Only the top padding is replaced; if the base returns null, no padding is applied.
     */
    override fun getContentPadding(): LeanbackDimenPadding? =
        super.getContentPadding()?.apply { top = R.dimen.search_results_padding_top }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verticalGridView.itemAnimator = null
        verticalGridView.setAnimateChildLayout(false)
        // Nothing in this fragment shows the progress bar again.
        progressBarManager.hide()
        observeData()
        // Assigned once per view creation; a later change to onBackPressed would not reach this
        // adapter.
        channelAdapter.onBackPressed = onBackPressed
    }

    private fun observeData() {
        with(viewModel) {
            channels.observe(viewLifecycleOwner) { channelAdapter.update(it) }
            recommendations.observe(viewLifecycleOwner) { rebuildRecommendationAdapters(it) }
            rowsChangedEvent.observe(viewLifecycleOwner) {
                // Each event launches its own rebuild, so overlapping events each post their own
                // row list.
                lifecycleScope.launch { rebuildRows(it) }
            }
            goToScreenEvent.observe(viewLifecycleOwner) {
                screenManagerBus.changeScreenMessage.post(it)
            }
        }
    }

    private fun rebuildRecommendationAdapters(categoryList: List<RecommendationSearchCategory>) {
        // Example: old keys {A, C}, new categories [A, B]: A keeps its adapter, B gets a fresh one
        // from the provider, and C is dropped.
        val newAdapters = categoryList.map { category ->
            val adapter = recommendationAdapters[category.contentId]
                ?: recommendationAdapterProvider.get()
            adapter.apply {
                this.onBackPressed = this@SearchResultsFragment.onBackPressed
                update(category.items)
            }
            category.contentId to adapter
        }
        // Cleared only after mapping, so the lookup above still sees old adapters; with duplicate
        // contentIds the last one wins.
        recommendationAdapters.clear()
        recommendationAdapters.putAll(newAdapters)
    }

    private suspend fun rebuildRows(catalogOrderMetaData: List<CatalogOrderMetadata>) {
        // Copied on the main thread, where the map is updated, before the background rebuild.
        val adapters = recommendationAdapters.toMutableMap()
        withContext(Dispatchers.Default) {
            // LiveData.value is read here from the background thread; a null value counts as no
            // channels.
            val hasChannels = viewModel.channels.value?.isNotEmpty() == true
            // The index counts skipped entries too, so orders can have gaps, e.g. 0 and 2.
            val rows = catalogOrderMetaData.mapIndexedNotNull { index, item ->
                when {
                    // With no channels, a channels id falls to the else branch and is kept only if
                    // some adapter key suffixes it.
                    item.id.startsWith("searchCatalog:channels") && hasChannels -> {
                        ListRowImpl.ChannelsListRow(
                            channelAdapter,
                            item.id,
                            index
                        )
                    }
                    else -> {
                        // Example: id "searchCatalog:movies" matches a key "movies"; with no
                        // matching key the row is skipped.
                        adapters.findValueByKey { key -> item.id.endsWith(key) }?.let {
                            ListRowImpl.RecommendationListRow(
                                headerItem = item.title,
                                adapter = it,
                                id = item.id,
                                order = index
                            )
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                rowsAdapter.update(rows)
            }
        }
    }

    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, _, rowViewHolder, _ ->
        if (rowViewHolder != null) {
            val row = rowViewHolder.row
            val headerViewHolder = rowViewHolder.headerViewHolder
            // Only channel rows get their header rebound, with the translated CHANNELS label;
            // other rows are left as bound.
            if (row is ListRowImpl.ChannelsListRow) {
                (headerViewHolder.view as? ChannelRowHeaderView)?.bindSearchChannels(
                    stringProvider.tr(Translation.CHANNELS)
                )
            }
        }
    }

    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        val categoryItem = item as? CategoryItem
        // Items that are not CategoryItem are ignored.
        if (categoryItem != null) {
            viewModel.onItemClicked(categoryItem)
        }
    }
}
