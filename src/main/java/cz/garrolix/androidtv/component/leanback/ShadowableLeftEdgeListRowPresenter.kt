/*
 * A leanback list-row presenter that pins the selected item at a fixed pixel offset from the left
 * edge. It replaces the default select-level dimming with ShadowableFrameLayout's binary shadow
 * wherever an item view is one. Every bind reconfigures the row's HorizontalGridView before super
 * binds the row. Select-level changes are recorded so that each child can be told whether its
 * row's level is rising.
 */
package cz.garrolix.androidtv.component.leanback

import android.view.View
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayContainer
import cz.garrolix.androidtv.R

/**
 * List row presenter that aligns rows to the left edge and shadows unselected items.
 */
open class ShadowableLeftEdgeListRowPresenter : ListRowPresenter {

	/**
	 * A single value shared by every row this presenter serves, so isShowing compares against the
	 * level most recently recorded for any row.
	 */
	private var previousSelectLevel: Float = 0.toFloat()

	/**
	 * Both this and itemSpacingResource are dimension resource ids, not pixels. They are resolved
	 * on each bind, so changes take effect on the next bind.
	 */
	var offsetResource: Int = DEFAULT_OFFSET

	var itemSpacingResource: Int = DEFAULT_ITEM_SPACING

	/**
	 * When false, applySelectLevelToChild does nothing, so neither the custom shadow nor the
	 * default dimming is applied.
	 */
	protected open var shadowContent = true

	companion object {

		private val DEFAULT_OFFSET = R.dimen.default_left_edge_presenter_offset
		private val DEFAULT_ITEM_SPACING = R.dimen.default_item_spacing
		private val AREA_TO_CACHE = R.dimen.presenter_area_to_cache
	}

	override fun isUsingDefaultShadow() = false

	open fun isUsingUpdateAnimations() = true

	override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {

		val vh = holder as ListRowPresenter.ViewHolder
		val listRowView = vh.gridView

		val res = listRowView.resources
		listRowView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_NO_EDGE)
		listRowView.setHorizontalSpacing(res.getDimensionPixelOffset(itemSpacingResource))

		listRowView.setWindowAlignmentOffset(res.getDimensionPixelOffset(offsetResource))
		// -1 disables the percentage alignment, so only the fixed pixel offset above positions the
		// selected item.
		listRowView.setWindowAlignmentOffsetPercent(-1f)

		listRowView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ALIGNED)
		// Lays out items beyond the visible area by this many pixels.
		listRowView.setExtraLayoutSpace(res.getDimensionPixelOffset(AREA_TO_CACHE))

		// Animations are only ever turned off here; nothing here turns them back on.
		if (!isUsingUpdateAnimations()) {
			listRowView.setItemAnimator(null)
			listRowView.setAnimateChildLayout(false)
		}

		super.onBindRowViewHolder(holder, item)
	}

	constructor() : super()

	constructor(focusZoomFactor: Int) : super(focusZoomFactor)

	constructor(focusZoomFactor: Int, useFocusDimmer: Boolean) : super(focusZoomFactor, useFocusDimmer)

	override fun applySelectLevelToChild(rowViewHolder: ListRowPresenter.ViewHolder?,
	                                     childView: View?) {

		// Children whose wrapped view is a ShadowableFrameLayout get the binary shadow; any other
		// child gets leanback's default select-level treatment.
		if (!shadowContent) return

		val shadowOverlayContainer = childView as? ShadowOverlayContainer
		val changeableShadow = shadowOverlayContainer?.wrappedView as? ShadowableFrameLayout

		if (changeableShadow != null) {
			changeableShadow.applyShadowLevel(getSelectLevel(rowViewHolder), isShowing(rowViewHolder))
		} else {
			super.applySelectLevelToChild(rowViewHolder, childView)
		}
	}


	override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder?) {
		super.onSelectLevelChanged(holder)
		// The level is stored only after super returns, so any isShowing call made during super
		// still sees the previous level.
		previousSelectLevel = getSelectLevel(holder)
	}

	/**
	 * True while the select level is rising. For example, a previous level of 0.3 and a current
	 * level of 0.6 give -0.3, which is below 0, so the result is true.
	 */
	protected fun isShowing(holder: RowPresenter.ViewHolder?)
		= previousSelectLevel - getSelectLevel(holder) < 0f
}
