/*
 * Shows the channel categories as a one-column leanback grid that shares the categorized channels
 * view model with its parent fragment. The view model's categories LiveData feeds the adapter.
 * Each highlighted category is reported back through onSelectedChannelCategory, which publishes
 * that category's channels for the channel grid. Items are not zoomed, and the progress bar is
 * hidden as soon as the view exists because the list refreshes only through observation.
 */
package cz.garrolix.androidtv.channel.categorized.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.categorized.CategorizedChannelsViewModel
import cz.garrolix.androidtv.channel.categorized.fragment.adapter.ChannelCategoryAdapter
import cz.garrolix.androidtv.channel.categorized.wrapper.ChannelCategory
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class ChannelCategoryFragment : Hilt_ChannelCategoryFragment<ChannelCategoryAdapter>() {

    @Inject
    lateinit var channelCategoryAdapter: ChannelCategoryAdapter
    @Inject
    override lateinit var stringProvider: StringProvider

    /**
     * Scoped to the parent fragment, so this fragment, the channel grid and the parent share one
     * instance and one channel cache.
     */
    private val viewModel: CategorizedChannelsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onGridViewBound(gridView: VerticalGridView) {
        // Stretches the grid to full width. Reassigning layoutParams applies the change.
        gridView.layoutParams.let { layoutParams ->
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            gridView.layoutParams = layoutParams
        }
    }

    override fun createAdapter() = channelCategoryAdapter

    override fun getNumberOfColumns() = 1

    override fun getItemSpacing() = LeanbackGridItemSpacing(
        vertical = R.dimen.channel_list_categories_vertical_spacing,
        horizontal = R.dimen.zero
    )

    override fun getItemZoomFactor() = 0
    override fun getContentPadding() = LeanbackDimenPadding(
        left = R.dimen.zero,
        top = R.dimen.zero,
        right = R.dimen.zero,
        bottom = R.dimen.channel_list_categories_bottom_padding
    )

    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, item, _, _ ->
        if (item is ChannelCategory) {
            viewModel.onSelectedChannelCategory(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBarManager.hide()
        observeData()
    }

    private fun observeData() = with(viewModel) {
        // Each emission, including the re-flagged list from refreshCategories, replaces the
        // adapter contents.
        categories.observe(viewLifecycleOwner) {
            gridAdapter.update(it)
        }
    }
}
