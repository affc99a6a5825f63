package cz.garrolix.androidtv.component.button

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.VerticalGridView

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Hilt injects stringProvider when the fragment attaches. Reading it earlier throws because it is
 * lateinit.
 */
@AndroidEntryPoint
open class RectangleButtonsFragment : Hilt_RectangleButtonsFragment<RectangleButtonAdapter>() {

	@Inject
	override lateinit var stringProvider: StringProvider

	override val itemZoomFactor: Int get() = 0

	/**
	 * Buttons are laid out in a single vertical column.
	 */
	override val numberOfColumns: Int get() = COLUMNS

	override fun createAdapter(): RectangleButtonAdapter = RectangleButtonAdapter()

	/**
	 * Horizontal spacing is zero because only one column exists.
	 */
	override val itemSpacing
		get() = LeanbackGridItemSpacing(
			verticalSpace = R.dimen.event_detail_button_spacing,
			horizontalSpace = R.dimen.zero
		)

	override fun onGridViewBound(gridView: VerticalGridView) =
		gridView.updateLayoutParams {
			width = MATCH_PARENT
		}

	override val contentPadding
		get() = LeanbackDimenPadding(
			top = R.dimen.zero,
			right = R.dimen.zero,
			bottom = R.dimen.zero,
			left = R.dimen.zero
		)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Called after super.onViewCreated, so the progress bar ends hidden whatever state the
		// base class leaves it in.
		progressBarManager.hide()
	}

	companion object {
		private const val COLUMNS = 1
	}
}
