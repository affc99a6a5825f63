/*
 * Holds four dimension resource ids for the sides of a padding, defaulting to the rows fragment
 * padding dimens. The companion builds the same padding on every side, or one that starts from
 * R.dimen.zero. The grid fragment resolves each id to pixels with getDimensionPixelSize before
 * padding its grid view.
 */
package cz.garrolix.androidtv.component.leanback.fragment

import androidx.annotation.DimenRes
import cz.garrolix.androidtv.R

class LeanbackDimenPadding(
    @DimenRes
    var left: Int = R.dimen.rows_fragment_padding_left,
    @DimenRes
    var top: Int = R.dimen.rows_fragment_padding_top,
    @DimenRes
    var right: Int = R.dimen.rows_fragment_padding_right,
    @DimenRes
    var bottom: Int = R.dimen.rows_fragment_padding_bottom
) {
    companion object {
        fun zero(): LeanbackDimenPadding {
            return LeanbackDimenPadding(R.dimen.zero, R.dimen.zero, R.dimen.zero, R.dimen.zero)
        }

        fun equal(@DimenRes paddingRes: Int): LeanbackDimenPadding {
            return LeanbackDimenPadding(
                left = paddingRes, top = paddingRes, right = paddingRes, bottom = paddingRes
            )
        }

        /**
         * Unlike the constructor, any side left out here falls back to R.dimen.zero, not to the
         * rows fragment padding, so initFromZero(top = x) changes only the top.
         */
        fun initFromZero(
            @DimenRes left: Int = R.dimen.zero,
            @DimenRes top: Int = R.dimen.zero,
            @DimenRes right: Int = R.dimen.zero,
            @DimenRes bottom: Int = R.dimen.zero
        ) = LeanbackDimenPadding(left, top, right, bottom)
    }
}
