/*
 * Shows the channels of the selected category in a five-column leanback grid bound to the parent
 * fragment's categorized channels view model. Highlighting a channel records it as the last
 * selection. Clicking hands it to the view model, which plays it, asks for a PIN or shows details.
 * Scrolling reports whether the top gradient should show. The grid content comes from
 * channelsInSelectedCategory, and both the view model's reset event and onResume move the
 * selection back to the remembered channel.
 */
package cz.garrolix.androidtv.channel.categorized.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.categorized.CategorizedChannelsViewModel
import cz.garrolix.androidtv.channel.categorized.fragment.adapter.ChannelGridItemAdapter
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class ChannelGridItemFragment : Hilt_ChannelGridItemFragment<ChannelGridItemAdapter>() {

    companion object {
        /**
         * Matches the column count the view model uses for its grid first-row check and its
         * five-wide row reset.
         */
        const val COLUMNS = 5
    }

    @Inject
    lateinit var channelGridItemAdapter: ChannelGridItemAdapter
    @Inject
    override lateinit var stringProvider: StringProvider

    private val viewModel: CategorizedChannelsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onGridViewBound(gridView: VerticalGridView) {
        gridView.layoutParams.let { layoutParams ->
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            gridView.layoutParams = layoutParams
        }

        // Every scroll reports the gradient flag to the view model, which stores it in
        // showTopFadeChannelsState.
        gridView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    viewModel.onScrollChanged(
                        shouldShowTopGradient = shouldShowTopGradient()
                    )
                }
            }
        )
    }

    override fun onDestroyView() {
        // Removes the scroll listener added in onGridViewBound before the base teardown.
        gridView?.clearOnScrollListeners()

        super.onDestroyView()
    }

    override fun createAdapter() = channelGridItemAdapter

    override fun getNumberOfColumns() = COLUMNS

    override fun getItemSpacing() = LeanbackGridItemSpacing(
        vertical = R.dimen.channel_list_items_vertical_spacing,
        horizontal = R.dimen.channel_list_items_horizontal_spacing
    )

    override fun getContentPadding() = LeanbackDimenPadding(
        left = R.dimen.channel_grid_items_padding_start,
        top = R.dimen.channel_list_grid_items_padding_top,
        right = R.dimen.zero,
        bottom = R.dimen.channel_list_items_padding_bottom
    )

    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, item, _, _ ->
        if (item is LivePlayable) {
            viewModel.onChannelItemSelected(item)
        }
    }

    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        if (item is LivePlayable) {
            viewModel.onChannelItemClicked(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onResume() {
        super.onResume()

        // Restore the selection to the last selected channel
        val recentPlayable = viewModel.lastSelectedPlayableState
        val channels = viewModel.channelsInSelectedCategory.value
        // Skipped when nothing was selected or the list is empty or not yet loaded. The position
        // is found by equality on the playable.
        if (recentPlayable != null && !channels.isNullOrEmpty()) {
            setSelectedPosition(channels.indexOf(recentPlayable))
        }
    }

    private fun observeData() = with(viewModel) {
        channelsInSelectedCategory.observe(viewLifecycleOwner) {
            // The progress bar is hidden on the first emission, so it stays visible until channels
            // arrive.
            progressBarManager.hide()
            gridAdapter.update(it)
        }

        resetCategoryChannelsPositionEvent.observe(viewLifecycleOwner) {
            // Moves the selection to the row start computed in resetCategoryChannelsPosition.
            gridView?.setSelectedPosition(it)
        }
    }
}
