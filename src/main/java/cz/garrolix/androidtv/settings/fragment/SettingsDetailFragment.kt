/*
 * Shows the detail pane for the settings category selected in a SettingsViewModel scoped to this
 * fragment's parent: a header image, title and description above a nested single-column grid of
 * that category's action items. Both fragments observe selectedCategoryState, so the outer one
 * redraws the header and the inner one refills its adapter. Scroll state flows the other way. The
 * inner grid writes showTopListFadeOutState on every scroll, and the outer fragment turns that
 * flag into a top fade on the list container. Clicks on action items go straight to the view
 * model's action method.
 */
package cz.garrolix.androidtv.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentSettingsDetailBinding
import cz.garrolix.androidtv.settings.SettingsViewModel
import cz.garrolix.androidtv.settings.adapter.SettingsItemAdapter
import cz.garrolix.androidtv.settings.data.wrappers.SettingsActionItem
import cz.garrolix.androidtv.settings.data.wrappers.SettingsStaticItem
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SettingsDetailFragment : Hilt_SettingsDetailFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access is a safe call that does
     * nothing while no view exists.
     */
    private var binding: FragmentSettingsDetailBinding? = null

    private val viewModel: SettingsViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSettingsDetailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added through childFragmentManager, so this fragment becomes the inner fragment's
        // parent, which the inner fragment's two-step requireParentFragment lookup depends on to
        // reach the same view model.
        childFragmentManager.setInnerFragment(R.id.listContainer, SettingsItemsFragment())

        observeData()
    }

    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so the observers stop with the view and are registered
        // again on the next onViewCreated.
        viewModel.selectedCategoryState.observe(viewLifecycleOwner) { category ->
            binding?.image?.run {
                setImageResource(category.icon)
            }

            // A category without a static item passes null for both the title and the description.
            setUpStaticItem(category.staticItem)
        }

        viewModel.showTopListFadeOutState.observe(viewLifecycleOwner) { show ->
            setScrollViewMask(if (show) topGradientHeight else 0)
        }
    }

    private fun setUpStaticItem(staticItem: SettingsStaticItem?) {
        binding?.title?.setTextOrHide(staticItem?.title)
        binding?.description?.setTextOrHide(staticItem?.description)
    }

    /**
     * Lazy without locking because it is only read from LiveData observers, which run on the main
     * thread.
     */
    private val topGradientHeight by lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(R.dimen.settings_padding_top) }
    private val bottomGradientHeight by lazy(LazyThreadSafetyMode.NONE) { resources.getDimensionPixelSize(R.dimen.settings_padding_bottom) }

    private fun setScrollViewMask(topFadeSize: Int = 0) {
        // Only the first and third sizes are nonzero. The third always equals
        // settings_padding_bottom, the same dimension the inner grid uses as its bottom content
        // padding.
        binding?.listContainer?.setFadeSizes(topFadeSize, 0, bottomGradientHeight, 0)
    }

    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class SettingsItemsFragment : Hilt_SettingsDetailFragment_SettingsItemsFragment<SettingsItemAdapter>() {

        // Resolves the same instance as the enclosing SettingsDetailFragment, whose view model is
        // scoped to its own parent fragment.
        private val viewModel: SettingsViewModel by viewModels(
            ownerProducer = {
                requireParentFragment().requireParentFragment()
            },
        )

        companion object {
            const val COLUMNS = 1
        }

        @Inject
        lateinit var settingsItemAdapter: SettingsItemAdapter

        @Inject
        override lateinit var stringProvider: StringProvider

        override fun onGridViewBound(gridView: VerticalGridView) {
            // Assigning the params back instead of only mutating them makes the view request a new
            // layout at full width.
            gridView.layoutParams = gridView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Recomputed on every scroll event, so the outer fragment's top fade follows
                    // the list position.
                    viewModel.showTopListFadeOutState.value = shouldShowTopGradient()
                }
            })
        }

        override fun onDestroyView() {
            // Removes every scroll listener on the grid, including the one added in
            // onGridViewBound, so none outlives the view.
            gridView?.clearOnScrollListeners()

            super.onDestroyView()
        }

        override fun createAdapter() = settingsItemAdapter

        override fun getItemSpacing(): LeanbackGridItemSpacing {
            return LeanbackGridItemSpacing(
                vertical = R.dimen.settings_vertical_spacing,
                horizontal = R.dimen.zero,
            )
        }

        override fun getContentPadding(): LeanbackDimenPadding {
            return LeanbackDimenPadding(
                right = R.dimen.zero,
                left = R.dimen.zero,
                top = R.dimen.zero,
                bottom = R.dimen.settings_padding_bottom,
            )
        }

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            if (item is SettingsActionItem) {
                viewModel.action(item)
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // The progress indicator is hidden at once because the items come from the category
            // observer below.
            progressBarManager.hide()

            observeData()
        }

        private fun observeData() {
            viewModel.selectedCategoryState.observe(viewLifecycleOwner) { category ->
                gridAdapter.update(category.actionItems)
            }
        }

        override fun getNumberOfColumns() = COLUMNS
    }
}
