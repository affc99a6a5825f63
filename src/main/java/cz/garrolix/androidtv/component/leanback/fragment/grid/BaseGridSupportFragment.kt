/*
 * A base for vertical grid fragments that puts a configurable grid presenter, an adapter from
 * createAdapter, a delayed progress bar and an overlay with an empty view on top of
 * VerticalGridSupportFragment. onCreate creates the adapter. onCreateView installs the presenter
 * before calling super, then attaches the adapter, sets up the progress bar on the container and
 * inflates the overlay into that same container. Subclasses tune the grid through open hooks, and
 * most of them are read only while the view is being created. onDestroyView removes the overlay
 * and drops its binding, so toggleEmptyView does nothing while no view exists.
 */
package cz.garrolix.androidtv.component.leanback.fragment.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackEmptyViewParams
import cz.garrolix.androidtv.databinding.LeanbackBaseFragmentOverlayBinding
import cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding

abstract class BaseGridSupportFragment<A : ObjectAdapter> : VerticalGridSupportFragment() {

    companion object {
        /**
         * The progress bar appears only if it is still shown after this delay.
         */
        const val PROGRESS_BAR_DELAY_MS = 500L
    }

    /**
     * Assigned once in onCreate, so reading it before onCreate throws.
     */
    lateinit var gridAdapter: A
        private set

    private var overlayViewBinding: LeanbackBaseFragmentOverlayBinding? = null

    /**
     * Removes the overlay root from the container it was inflated into. It is set in
     * setupOverlayView and run once, then cleared, in onDestroyView.
     */
    private var overlayViewDestroyTask: (() -> Unit)? = null

    /**
     * Non-null only while the presenter is a BaseVerticalGridPresenter with a bound view holder.
     * It becomes null again after unbind.
     */
    val gridView: VerticalGridView?
        get() = (gridPresenter as? BaseVerticalGridPresenter)?.viewHolder?.view as? VerticalGridView

    protected val gridFrame: BrowseFrameLayout?
        get() = view?.findViewById(R.id.grid_frame)

    abstract var stringProvider: StringProvider

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        gridAdapter = createAdapter()
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter must be in place before super.onCreateView, which builds the grid view
        // holder from gridPresenter.
        setupGrid()

        val result = super.onCreateView(inflater, container, savedInstanceState)

        adapter = gridAdapter

        progressBarManager.setInitialDelay(PROGRESS_BAR_DELAY_MS)
        // Requires a non-null FrameLayout container; any other container makes this cast throw.
        progressBarManager.setRootView(container as FrameLayout)

        // The overlay is inflated straight into the container and not into the fragment's own
        // view, which is why onDestroyView must remove it explicitly.
        setupOverlayView(inflater, container)

        return result
    }

    /**
     * Each hook is read once here. Changing a hook's result later has no effect until the view is
     * created again.
     */
    private fun setupGrid() {
        val itemSpacing = getItemSpacing()
        val isUsingDefaultShadow = isUsingDefaultShadow()
        val cornerRadius = cornerRadius()
        val itemZoomFactor = getItemZoomFactor()

        // A null spacing leaves the grid view's own spacing untouched. Otherwise the dimen id is
        // resolved to pixels here and passed to the presenter.
        gridPresenter = object : BaseVerticalGridPresenter(
            focusZoomFactor = itemZoomFactor,
            useFocusDimmer = false,
            verticalSpacingPx = itemSpacing?.vertical?.let(resources::getDimensionPixelSize),
            horizontalSpacingPx = itemSpacing?.horizontal?.let(resources::getDimensionPixelSize)
        ) {
            override fun isUsingDefaultShadow(): Boolean = isUsingDefaultShadow

            // When the fragment gives no radius, this falls back to the presenter's default, which
            // is null.
            override fun cornerRadius(): Int? = cornerRadius ?: super.cornerRadius()

            override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
                super.onBindViewHolder(viewHolder, item)

                (viewHolder.view as? VerticalGridView)?.let { gridView ->
                    this@BaseGridSupportFragment.onGridViewBound(gridView)

                    // Item animations and animated child layout are turned off on every bind,
                    // along with reapplying the content padding.
                    gridView.itemAnimator = null
                    gridView.setAnimateChildLayout(false)

                    refreshGridPadding(gridView)
                }
            }
        }

        gridPresenter.numberOfColumns = getNumberOfColumns()
        gridPresenter.shadowEnabled = true
        gridPresenter.enableChildRoundedCorners(areRoundedCornersEnabled())
    }

    /**
     * Defaults to the current grid view. It does nothing when getContentPadding returns null or no
     * grid view exists.
     */
    protected fun refreshGridPadding(gridView: VerticalGridView? = this.gridView) {
        val padding = getContentPadding() ?: return

        gridView?.setPadding(
            resources.getDimensionPixelSize(padding.left),
            resources.getDimensionPixelSize(padding.top),
            resources.getDimensionPixelSize(padding.right),
            resources.getDimensionPixelSize(padding.bottom)
        )
    }

    private fun setupOverlayView(inflater: LayoutInflater, container: ViewGroup?) {
        val binding = LeanbackBaseFragmentOverlayBinding.inflate(inflater, container, true)
        overlayViewBinding = binding

        onInflateOverlayView(inflater, binding)
        // Captures the container and the binding, so the removal still works after
        // overlayViewBinding is cleared.
        overlayViewDestroyTask = { container?.removeView(binding.root) }

        setupEmptyView(binding.emptyView)
    }

    private fun setupEmptyView(emptyViewBinding: LeanbackEmptyViewBinding) {
        // The header goes through stringProvider, so the subclass must supply it before the view
        // is created.
        val params = setupEmptyViewParams()

        emptyViewBinding.details.text = params.detailRes?.let { getString(it) }
        emptyViewBinding.message.text = stringProvider.translate(params.headerTranslation)
        emptyViewBinding.icon.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), params.iconRes)
        )
    }

    protected open fun setupEmptyViewParams() =
        LeanbackEmptyViewParams(headerTranslation = Translation.NO_RESULTS)

    /**
     * Because isNotFocusableIfEmpty always returns true, both the frame and the grid lose
     * focusability while the empty view is showing, and they regain it when it is hidden.
     */
    protected fun toggleEmptyView(isEmptyViewVisible: Boolean) {
        overlayViewBinding?.emptyView?.root?.isVisible = isEmptyViewVisible
        if (isNotFocusableIfEmpty()) {
            gridFrame?.isFocusable = !isEmptyViewVisible
            gridView?.isFocusable = !isEmptyViewVisible
        }
    }

    /**
     * Returning null keeps the grid view's default item spacing.
     */
    protected open fun getItemSpacing(): LeanbackGridItemSpacing? = LeanbackGridItemSpacing()

    /**
     * Returning null makes refreshGridPadding leave the grid padding as it is.
     */
    protected open fun getContentPadding(): LeanbackDimenPadding? = LeanbackDimenPadding()

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown on every view creation. This class hides it again only in onDestroyView.
        progressBarManager.show()

        setOnItemViewSelectedListener(setupOnItemViewSelectedListener())
        onItemViewClickedListener = setupOnItemViewClickedListener()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()

        progressBarManager.hide()

        // Runs the removal and clears both references, so nothing from the destroyed view is kept.
        overlayViewDestroyTask?.invoke()
        overlayViewDestroyTask = null
        overlayViewBinding = null
    }

    protected open fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? = null

    protected open fun setupOnItemViewClickedListener(): OnItemViewClickedListener? = null

    protected open fun onInflateOverlayView(
        inflater: LayoutInflater,
        binding: LeanbackBaseFragmentOverlayBinding
    ) = Unit

    protected open fun onGridViewBound(gridView: VerticalGridView) = Unit

    protected abstract fun getNumberOfColumns(): Int

    protected open fun getItemZoomFactor(): Int = FocusHighlight.ZOOM_FACTOR_MEDIUM

    protected open fun isUsingDefaultShadow(): Boolean = false

    protected open fun areRoundedCornersEnabled(): Boolean = true

    /**
     * Null defers to the presenter's default shadow options.
     */
    protected open fun cornerRadius(): Int? = null

    protected fun isNotFocusableIfEmpty(): Boolean = true

    /**
     * Returns false when there is no grid, when item 0 is selected or when the adapter is empty.
     * It returns true when item 0 has no view holder. Otherwise it returns true only if item 0's
     * top differs from the top padding: a top of 40 with padding 40 gives false, and a top of -120
     * with padding 40 gives true.
     */
    protected fun shouldShowTopGradient(): Boolean {
        val gridView = this.gridView ?: return false
        if (gridView.selectedPosition == 0) {
            return false
        }
        if (gridAdapter.size() == 0) {
            return false
        }
        val firstVh = gridView.findViewHolderForAdapterPosition(0) ?: return true
        return firstVh.itemView.top - gridView.paddingTop != 0
    }

    protected abstract fun createAdapter(): A
}
