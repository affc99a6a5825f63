/*
 * Adapts the recording filter buttons. Each view gets fixed PVR dimensions and a selection check
 * that reads the shared filter state. After the selected filter changes, the caller passes the
 * affected filters to notifyButtonByFilterChanged so that only those buttons rebind.
 */
package cz.garrolix.androidtv.pvr

import android.view.ViewGroup
import cz.garrolix.android.common.extensions.printDaysHoursAndMinutes
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonAdapter
import cz.garrolix.androidtv.component.button.RectangleButtonView
import javax.inject.Inject

class PvrButtonAdapter @Inject constructor(
        private val stringProvider: StringProvider
) : RectangleButtonAdapter() {

    override fun onCreateView(parent: ViewGroup): RectangleButtonView {
        val view = super.onCreateView(parent)
        // Items that are not PvrButton are never treated as selected.
        view.isButtonSelectedAndNotFocusedListener = { it is PvrButton && it.isFilterSelected() }
        view.useCustomDimensions()
        view.setupDimensions(R.dimen.pvr_button_height,
                R.dimen.pvr_button_width)
        return view
    }

    override fun onBindView(item: RectangleButton, view: RectangleButtonView) {
        super.onBindView(item, view)
        (item as? PvrButton)?.let {
            // A null or non-positive duration passes null, so no duration text is shown.
            view.bindExtraInfo(it.duration
                    ?.takeIf { it.millis > 0 }
                    ?.printDaysHoursAndMinutes(stringProvider, false))
        }
    }


    /**
     * If no button has the given filter, nothing is notified.
     */
    fun notifyButtonByFilterChanged(filter: PvrFilter) {
        indexOf { (it as? PvrButton)?.filter == filter }?.let {
            notifyItemRangeChanged(it, 1)
        }
    }
}
