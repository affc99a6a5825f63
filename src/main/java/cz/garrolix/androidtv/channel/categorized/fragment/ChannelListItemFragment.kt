/*
 * Shows the channels of the currently selected category as a one-column Leanback grid, sharing
 * CategorizedChannelsViewModel with the parent fragment. Channel lists from the ViewModel flow
 * into the injected adapter, while selection, click and scroll events flow back to the ViewModel.
 * On resume, the grid is moved back to the channel the ViewModel remembers as last selected.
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
import cz.garrolix.androidtv.channel.categorized.fragment.adapter.ChannelListItemAdapter
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
class ChannelListItemFragment : Hilt_ChannelListItemFragment<ChannelListItemAdapter>() {

    /**
     * Scoping the ViewModel to the parent fragment lets this list and its sibling fragments share
     * one instance and see the same selected category.
     */
    private val viewModel: CategorizedChannelsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var channelListItemAdapter: ChannelListItemAdapter

    @Inject
    override lateinit var stringProvider: StringProvider

    companion object {
        /**
         * One column makes the grid behave as a vertical list of channels.
         */
        const val COLUMNS = 1
    }

    override fun onGridViewBound(gridView: VerticalGridView) {

        // Stretches the grid to the full width of its parent, whatever width the layout gave it.
        gridView.layoutParams = (gridView.layoutParams as ViewGroup.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        gridView.addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On every scroll event, tells the ViewModel whether the top gradient should be
                // shown, as decided by shouldShowTopGradient.
                viewModel.onScrollChanged(shouldShowTopGradient())
            }
        })
    }

    override fun onDestroyView() {
        // Removes the scroll listener added in onGridViewBound before the base class tears the
        // view down.
        gridView?.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun getItemZoomFactor(): Int {
        return 4
    }

    override fun createAdapter(): ChannelListItemAdapter {
        return channelListItemAdapter
    }

    override fun getNumberOfColumns(): Int {
        return COLUMNS
    }

    override fun getItemSpacing(): LeanbackGridItemSpacing {
        return LeanbackGridItemSpacing(
            R.dimen.channel_list_categories_vertical_spacing,
            R.dimen.zero
        )
    }

    override fun getContentPadding(): LeanbackDimenPadding {
        return LeanbackDimenPadding(
            R.dimen.channel_list_items_padding_start,
            R.dimen.channel_list_list_items_padding_top,
            R.dimen.zero,
            R.dimen.channel_list_items_padding_bottom
        )
    }

    override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? {
        return OnItemViewSelectedListener { _, item, _, _ ->
            if (item is LivePlayable) {
                viewModel.onChannelItemSelected(item)
            }
        }
    }

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener? {
        return OnItemViewClickedListener { _, item, _, _ ->
            if (item is LivePlayable) {
                viewModel.onChannelItemClicked(item)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    override fun onResume() {
        super.onResume()

        // Restores selection only when the ViewModel holds a last selected playable and the
        // channel list has been loaded and is not empty.
        viewModel.lastSelectedPlayableState?.let { lastSelectedPlayable ->
            viewModel.channelsInSelectedCategory.value?.let { channels ->
                if (channels.isNotEmpty()) {
                    // The position is the playable's index in the current list, so the list must
                    // be the one the playable was chosen from.
                    setSelectedPosition(channels.indexOf(lastSelectedPlayable))
                }
            }
        }
    }

    private fun observeData() {
        viewModel.channelsInSelectedCategory.run {
            // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, so
            // each recreated view, through onViewCreated, registers exactly one observer.
            observe(viewLifecycleOwner) { channels ->
                progressBarManager.hide()
                gridAdapter.update(channels)
            }
        }
    }
}
