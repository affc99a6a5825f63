/*
 * Adapts RectangleButton items into RectangleButtonView rows for a leanback array adapter. Each
 * created view gets this adapter's dp size and then passes through the subclass hook, and binding
 * delegates to the view. The freeze helpers flip an item's frozen flag and request a rebind of
 * just that position. Content sameness compares computeContentUniqueIdentifier, so an unchanged
 * identifier skips a content rebind.
 */
package cz.garrolix.androidtv.component.button

import android.view.ViewGroup

import cz.garrolix.androidtv.component.leanback.adapter.SingleLeanbackArrayAdapter

import timber.log.Timber

open class RectangleButtonAdapter : SingleLeanbackArrayAdapter<RectangleButton, RectangleButtonView>() {

	override fun areContentsTheSame(oldItem: RectangleButton, newItem: RectangleButton): Boolean {
		return oldItem.computeContentUniqueIdentifier() == newItem.computeContentUniqueIdentifier()
	}

	open val buttonHeightDp: Int get() = 30

	open val buttonWidthDp: Int get() = 200

	override fun onCreateView(parent: ViewGroup): RectangleButtonView {
		return RectangleButtonView(parent.context).apply {
			buttonWidthDp = this@RectangleButtonAdapter.buttonWidthDp
			buttonHeightDp = this@RectangleButtonAdapter.buttonHeightDp
			applyRectangleButtonViewTransformer(this)
		}
	}

	override fun onBindView(item: RectangleButton, view: RectangleButtonView) = view.bind(item)

	/**
	 * Finds the first item with the same id and freezes that stored item, which need not be the
	 * instance passed in; a null index changes nothing.
	 */
	fun freezeButton(detailButton: RectangleButton) {
		Timber.d("freezeButton")
		indexOf { it.id == detailButton.id }?.let { index ->
			(get(index) as? RectangleButton)?.frozen = true
			notifyItemRangeChanged(index, 1)
		}
	}

	fun unfreezeButtons() {
		Timber.d("unfreezeButtons")
		// Clears only the first frozen item found, then rebinds its row.
		find { it.frozen }?.let { detailButton ->
			indexOf { it.id == detailButton.id }?.let { index ->
				detailButton.frozen = false
				notifyItemRangeChanged(index, 1)
			}
		}
	}

	fun notifyButtonChanged(detailButton: RectangleButton) {
		indexOf { it.id == detailButton.id }?.let { index ->
			notifyItemRangeChanged(index, 1)
		}
	}

	/**
	 * Hook for subclasses to adjust the view created in [onCreateView].
	 */
	open fun applyRectangleButtonViewTransformer(rectangleButtonView: RectangleButtonView): RectangleButtonView {
		return rectangleButtonView
	}
}
