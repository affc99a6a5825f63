/*
 * Shows the marketing messages as a one-column leanback grid and reports row selection and row
 * clicks to a view model it shares with its parent fragment. That view model also drives the grid:
 * its loading state toggles the progress bar, each emission of the messages flow replaces the
 * adapter contents, and a position event moves the grid's selection. Observation starts in
 * onViewCreated and is bound to the view lifecycle, so it ends when the view is destroyed and
 * starts again for a new view.
 */
package cz.garrolix.androidtv.marketing_messages.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.databinding.RowMarketingMessageBinding
import cz.garrolix.androidtv.marketing_messages.MarketingMessageWrapper
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The message list zone of the notifications screen. Selecting a row shows that message in the
 * detail zone; clicking it moves focus there.
 */
@AndroidEntryPoint(BaseGridSupportFragment::class)
class MessageListFragment : Hilt_MessageListFragment<MessageListAdapter>() {

    companion object {
        /**
         * One column turns the grid into a vertical list of messages.
         */
        const val COLUMNS = 1
    }

    @Inject
    override lateinit var stringProvider: StringProvider

    /**
     * Scoped to the parent fragment, which shares it with the detail zone.
     */
    private val viewModel: MarketingMessagesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Forces the grid to the parent's full width, replacing whatever width the layout gave it.
     */
    override fun onGridViewBound(gridView: VerticalGridView) = gridView.updateLayoutParams<ViewGroup.LayoutParams> {
        width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun createAdapter() = MessageListAdapter()

    override fun getNumberOfColumns() = COLUMNS

    /**
     * Any item that is not a MarketingMessageWrapper, null included, is ignored.
     */
    override fun setupOnItemViewSelectedListener() = OnItemViewSelectedListener { _, item, _, _ ->
        (item as? MarketingMessageWrapper)?.let {
            viewModel.onSelectedMessage(it)
        }
    }

    /**
     * The clicked item itself is not passed on; the view model is told only that a message row was
     * clicked.
     */
    override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
        if (item is MarketingMessageWrapper) {
            viewModel.onListItemClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so no update reaches the progress bar after onDestroyView.
        viewModel.isLoadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) progressBarManager.show() else progressBarManager.hide()
        }

        // Collected in the view's lifecycleScope: collection is cancelled when the view is
        // destroyed, but it keeps running while the view is merely stopped.
        viewModel.messages
            .onEach { gridAdapter.update(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.selectMessageOnPosition.observe(viewLifecycleOwner) { position ->
            setSelectedPosition(position)
        }
    }
}

/**
 * One row per message, showing its headline.
 */
class MessageListAdapter : BindingLeanbackArrayAdapter<MarketingMessageWrapper, RowMarketingMessageBinding>() {

    /**
     * onItemBind casts the root to TextView, so the root of this layout must be a TextView.
     */
    override fun getItemLayoutRes(): Int = R.layout.row_marketing_message

    override fun onItemBind(item: MarketingMessageWrapper, binding: RowMarketingMessageBinding) {
        (binding.root as TextView).text = item.message.headline
    }

    override fun onFocusChanged(
        item: MarketingMessageWrapper?,
        binding: RowMarketingMessageBinding,
        isFocused: Boolean
    ) {
        // Mirrors focus as the selected state, so the row's selected-state styling marks the
        // focused message.
        binding.root.isSelected = isFocused
    }
}
