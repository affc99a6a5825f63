/*
 * Leanback vertical grid screen whose subclasses supply the adapter, column count, spacing and
 * listeners through hooks that the lifecycle overrides here read. onCreate builds the grid
 * presenter and then the adapter, onViewCreated shows the progress bar and attaches the listeners,
 * and onDestroyView hides the progress bar.
 */
package cz.garrolix.androidtv.channel.sort

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.VerticalGridView
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseVerticalGridPresenter
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing

/**
 * Vertical grid with a title row. The grid presenter and the adapter are made in onCreate, so
 * [numberOfColumns], [getItemSpacing] and [createAdapter] are read once per fragment instance.
 */
abstract class VerticalGridMainFragment<A : ObjectAdapter> : VerticalGridSupportFragment() {

    abstract var stringProvider: StringProvider

    /**
     * Copied into the presenter in onCreate, so changing it later does not reach the grid.
     */
    abstract val numberOfColumns: Int

    /**
     * Null until the presenter has bound its view holder, and again after unbind.
     */
    val gridView: VerticalGridView?
        get() = (gridPresenter as? BaseVerticalGridPresenter)?.viewHolder?.gridView

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each spacing side is a dimension resource read through getDimensionPixelSize; a null
        // spacing object or a null side gives a null pixel value for that side.
        val itemSpacing = getItemSpacing()
        gridPresenter = BaseVerticalGridPresenter(
            focusZoomFactor = FocusHighlight.ZOOM_FACTOR_MEDIUM,
            useFocusDimmer = false,
            verticalSpacingPx = itemSpacing?.vertical?.let(resources::getDimensionPixelSize),
            horizontalSpacingPx = itemSpacing?.horizontal?.let(resources::getDimensionPixelSize)
        ).also { it.numberOfColumns = numberOfColumns }

        // Called on every onCreate, so a recreated fragment gets a fresh adapter.
        adapter = createAdapter()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown on each new view, and within this class hidden only in onDestroyView.
        progressBarManager.show()

        // A null from either hook leaves that listener unset.
        setOnItemViewSelectedListener(setupOnItemViewSelectedListener())
        setOnItemViewClickedListener(setupOnItemViewClickedListener())
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()

        progressBarManager.hide()
    }

    protected abstract fun createAdapter(): A

    protected open fun getItemSpacing(): LeanbackGridItemSpacing? = LeanbackGridItemSpacing()

    protected open fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? = null

    protected open fun setupOnItemViewClickedListener(): OnItemViewClickedListener? = null
}
