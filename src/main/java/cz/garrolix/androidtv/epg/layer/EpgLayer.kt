/*
 * Keeps only the item views whose draw area overlaps the viewport's drawArea inside one container
 * view, and recycles the rest through a fixed-capacity pool. Call initialize once to create the
 * container, sized to the whole grid, and attach it to the parent. Then call refresh with
 * candidate items: it first repositions or notifies existing views, then removes those that left
 * the viewport, then adds views for newly visible items. Subclasses supply view creation, binding,
 * geometry and the two flags that choose which update work runs. usedViews maps each shown item to
 * its view and area and is shared with subclasses.
 */
package cz.garrolix.androidtv.epg.layer

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import cz.garrolix.android.common.extensions.overlapsInclusive
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.item.EpgItemView
import kotlin.math.abs

/**
 * Operations on collection of [cz.garrolix.androidtv.epg.item.EpgItem]s based on visible area of [EpgViewport].
 */

abstract class EpgLayer<I : EpgItem, V>(
    protected val viewport: EpgViewport,
    private val parent: ViewGroup
) where V : View, V : EpgItemView<I> {

    private var layerView: RelativeLayout? = null
    /**
     * The pool is lazy so that poolCapacity is read after the subclass has initialized its
     * override; reading it during base construction would see the subclass property before its
     * initializer runs.
     */
    private val viewPool: EpgLayerPool<V> by lazy {
        EpgLayerPool<V>(poolCapacity)
    }
    /**
     * The map is keyed by item, so it relies on the item's equals and hashCode, and equal items
     * passed to one refresh get a single view.
     */
    protected val usedViews = mutableMapOf<I, EpgViewData<I, V>>()
    /**
     * This flag blocks re-entry: refresh or collectAll called while one of them is running returns
     * without doing anything.
     */
    private var isRefreshing = false

    abstract fun createItemView(context: Context): V
    abstract fun bindItemView(item: I, view: V)
    abstract fun computeItemDrawArea(item: I): Rect
    abstract val hasDynamicCoordinates: Boolean
    abstract val needsInvalidateOnScroll: Boolean
    abstract val poolCapacity: Int

    open fun onItemViewCollected(item: I, area: Rect) {}
    open fun onPositionChanged(item: I, view: V, oldArea: Rect?, newArea: Rect) {}

    /**
     * Creates and inserts [RelativeLayout] as container that is same size as full timeline and adds to parent [ViewGroup]
     */
    fun initialize(): View {
        // Throwing here keeps a second container from being added to the parent.
        if (layerView != null) {
            throw IllegalStateException("Layer is already initialized")
        }
        layerView = RelativeLayout(parent.context)

        updateLayerSize()
        parent.addView(layerView)

        return layerView!!
    }

    private fun requireLayerView(): RelativeLayout {
        return layerView ?: throw IllegalStateException("Layer view is not ready")
    }

    private fun updateLayerSize() {
        // The size is read from the viewport at call time, and only initialize calls this.
        layerView?.let { it.layoutParams = FrameLayout.LayoutParams(viewport.totalWidth, viewport.totalHeight) }
    }

    /**
     * Updates collection of [cz.garrolix.androidtv.epg.item.EpgItem]s.
     */
    fun refresh(items: Collection<I>) {
        if (isRefreshing) {
            return
        }

        isRefreshing = true
        // The order matters. Areas are updated first so that collectInvisible tests current
        // positions, and layoutNew then skips items that are still in usedViews.
        updateExisting()
        collectInvisible()
        layoutNew(items)
        isRefreshing = false
    }

    /**
     * Updates existing [EpgViewData.view]s by [EpgItem].
     */
    fun rebindAllViews() {
        usedViews.forEach { (item, viewData) ->
            bindItemView(item, viewData.view)
        }
    }

    private fun collectInvisible() {
        // An explicit iterator lets entries be removed during the loop without a concurrent
        // modification error.
        val it = usedViews.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            val item = entry.key
            val viewData = entry.value

            if (viewData.drawArea.overlapsInclusive(viewport.drawArea)) {
                // do not collect visible objects
                continue
            }

            // collect object
            it.remove()
            layerView?.removeView(viewData.view)
            // release returns false when the pool is full; the view is then simply dropped.
            viewPool.release(viewData.view)

            onItemViewCollected(item, viewData.drawArea)
        }
    }

    /**
     * Collects all [EpgViewData].
     *
     * Do not forget to call [destroy] when [EpgLayer] is not used anymore!
     */
    fun collectAll() {
        if (isRefreshing) {
            return
        }

        isRefreshing = true
        // Unlike collectInvisible, this does not call onItemViewCollected, and it empties the
        // pool, so the next refresh creates fresh views.
        usedViews.clear()
        layerView?.removeAllViews()
        viewPool.destroy()
        isRefreshing = false
    }

    private fun updateExisting() {
        // When both flags are false the existing views are left untouched.
        if (hasDynamicCoordinates || needsInvalidateOnScroll) {
            usedViews.forEach { (item, viewData) ->
                if (hasDynamicCoordinates) {
                    val area = computeItemDrawArea(item)
                    // Rect equality compares coordinates, so an unmoved item is not laid out
                    // again.
                    if (viewData.drawArea != area) {
                        val oldArea = viewData.drawArea
                        viewData.drawArea = area
                        positionView(item, viewData.view, oldArea, area)
                    }
                }

                if (needsInvalidateOnScroll) {
                    viewData.view.onScrollChanged()
                }
            }
        }
    }

    private fun layoutNew(items: Collection<I>) {
        items.forEach { item ->
            if (usedViews.containsKey(item)) {
                return@forEach
            }

            val area = computeItemDrawArea(item)
            if (area.overlapsInclusive(viewport.drawArea)) {
                // A pooled view is reused first; a new view is created only when the pool is
                // empty.
                val view = viewPool.acquire() ?: createItemView(parent.context)
                positionView(item, view, null, area)

                usedViews[item] = EpgViewData(item, view, area)
                requireLayerView().addView(view)
                view.bind(item)
                bindItemView(item, view)
            }
        }
    }

    private fun positionView(item: I, view: V, oldArea: Rect?, newArea: Rect) {
        val layoutParams = view.layoutParams as? RelativeLayout.LayoutParams
        // abs keeps width and height non-negative even if a subclass returns left greater than
        // right.
        val width = abs(newArea.right - newArea.left)
        val height = abs(newArea.bottom - newArea.top)

        // Layout params are reassigned only when the size changes, so a pure move does not request
        // a new layout.
        if (layoutParams == null) {
            view.layoutParams = RelativeLayout.LayoutParams(width, height)
        } else if (layoutParams.width != width || layoutParams.height != height) {
            layoutParams.width = width
            layoutParams.height = height
            view.layoutParams = layoutParams
        }

        // Children carry no RelativeLayout rules, so they sit at the container's origin, and x and
        // y place them at the area's top-left.
        view.x = newArea.left.toFloat()
        view.y = newArea.top.toFloat()

        onPositionChanged(item, view, oldArea, newArea)
    }

    /**
     * Collects all views from layer and removes the whole layer from view hierarchy
     */
    fun destroy() {
        // The container is detached and nulled, so initialize can be called again afterwards.
        usedViews.clear()
        layerView?.let { parent.removeView(it) }
        layerView = null
        viewPool.destroy()
    }
}
