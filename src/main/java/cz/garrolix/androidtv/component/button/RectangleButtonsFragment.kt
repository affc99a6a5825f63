/*
 * Shows a single full-width column of RectangleButtonView rows in the base leanback grid fragment,
 * backed by a plain RectangleButtonAdapter. The overrides only configure the base class: a zoom
 * factor of 0, vertical spacing from event_detail_button_spacing with zero horizontal spacing,
 * zero content padding on every side, and a grid stretched to its parent's width.
 */
package cz.garrolix.androidtv.component.button

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.core.view.updateLayoutParams
import androidx.leanback.widget.VerticalGridView

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
open class RectangleButtonsFragment : Hilt_RectangleButtonsFragment<RectangleButtonAdapter>() {

	@Inject
	override lateinit var stringProvider: StringProvider

	override fun getItemZoomFactor(): Int = 0

	override fun getNumberOfColumns(): Int = COLUMNS

	override fun createAdapter(): RectangleButtonAdapter = RectangleButtonAdapter()

	override fun getItemSpacing() = LeanbackGridItemSpacing(
			vertical = R.dimen.event_detail_button_spacing,
			horizontal = R.dimen.zero
		)

	override fun onGridViewBound(gridView: VerticalGridView) =
		gridView.updateLayoutParams {
			width = MATCH_PARENT
		}

	override fun getContentPadding() = LeanbackDimenPadding(
			top = R.dimen.zero,
			right = R.dimen.zero,
			bottom = R.dimen.zero,
			left = R.dimen.zero
		)

	/**
	 * The progress bar is hidden once the base view is set up, so it stays hidden unless something
	 * shows it again.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		progressBarManager.hide()
	}

	companion object {
		private const val COLUMNS = 1
	}
}
