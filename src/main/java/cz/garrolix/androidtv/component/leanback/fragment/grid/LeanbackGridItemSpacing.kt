/*
 * Holds vertical and horizontal item spacing as dimension resource ids, defaulting to the lb_grid
 * spacing dimens. The grid fragment resolves each id to pixels for the presenter.
 */
package cz.garrolix.androidtv.component.leanback.fragment.grid

import androidx.annotation.DimenRes
import cz.garrolix.androidtv.R

class LeanbackGridItemSpacing(
    @DimenRes
    var vertical: Int = R.dimen.lb_grid_vertical_item_spacing,
    @DimenRes
    var horizontal: Int = R.dimen.lb_grid_horizontal_item_spacing
) {
    companion object {
        fun zero(): LeanbackGridItemSpacing {
            return LeanbackGridItemSpacing(R.dimen.zero, R.dimen.zero)
        }

        fun equal(@DimenRes paddingRes: Int): LeanbackGridItemSpacing {
            return LeanbackGridItemSpacing(vertical = paddingRes, horizontal = paddingRes)
        }
    }
}
