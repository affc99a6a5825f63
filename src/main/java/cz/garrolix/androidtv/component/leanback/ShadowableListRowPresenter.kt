/*
 * A leanback list-row presenter that swaps default dimming for ShadowableFrameLayout's on/off
 * shadow on items that use that layout. It tracks the last select level to detect a rising level.
 * It also keeps the last reported expanded and selected flags and calls a subclass hook after
 * either flag changes.
 */
package cz.garrolix.androidtv.component.leanback

import android.view.View
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayContainer

/**
 * List row presenter that shadows unselected items.
 */
open class ShadowableListRowPresenter : ListRowPresenter {
	/**
	 * One value for every row this presenter binds, updated only after super in
	 * onSelectLevelChanged.
	 */
	private var previousSelectLevel: Float = 0.toFloat()
	/**
	 * Like selected, this holds the last value reported for any row, not a per-row state.
	 */
	var expanded: Boolean = false
		protected set
	var selected: Boolean = false
		protected set

	override fun isUsingDefaultShadow() = false

	constructor() : super()

	constructor(focusZoomFactor: Int) : super(focusZoomFactor)

	constructor(focusZoomFactor: Int, useFocusDimmer: Boolean) : super(focusZoomFactor, useFocusDimmer)

	override fun applySelectLevelToChild(rowViewHolder: ListRowPresenter.ViewHolder?,
	                                     childView: View?) {

		val shadowOverlayContainer = childView as? ShadowOverlayContainer
		val changeableShadow = shadowOverlayContainer?.wrappedView as? ShadowableFrameLayout

		if (changeableShadow != null) {
			// At a level of 0.5, a rising level leaves the item unshadowed, while a falling one
			// shadows it. Only levels 0 and 1 ignore the direction.
			changeableShadow.applyShadowLevel(getSelectLevel(rowViewHolder), isShowing(rowViewHolder))
		} else {
			super.applySelectLevelToChild(rowViewHolder, childView)
		}
	}

	override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder?) {
		super.onSelectLevelChanged(holder)
		previousSelectLevel = getSelectLevel(holder)
	}

	/**
	 * The result is true only when the current level exceeds the stored one; an equal level counts
	 * as not showing.
	 */
	protected fun isShowing(holder: RowPresenter.ViewHolder?)
		= previousSelectLevel - getSelectLevel(holder) < 0f


	override fun onRowViewExpanded(holder: RowPresenter.ViewHolder?, expanded: Boolean) {
		super.onRowViewExpanded(holder, expanded)
		this.expanded = expanded
		// The flag is updated before the hook runs, so the hook sees the new value.
		onRowViewExpandedOrSelected(holder)
	}

	override fun onRowViewSelected(holder: RowPresenter.ViewHolder?, selected: Boolean) {
		super.onRowViewSelected(holder, selected)
		this.selected = selected
		onRowViewExpandedOrSelected(holder)
	}

	/**
	 * Runs after either flag changes. Subclasses can read expanded and selected together here.
	 */
	protected open fun onRowViewExpandedOrSelected(holder: RowPresenter.ViewHolder?) {}
}
