/*
 * Describes what the grid's empty view shows: an icon drawable, a translated header and an
 * optional detail string, where a null detailRes leaves the details text unset.
 */
package cz.garrolix.androidtv.component.leanback.fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R

open class LeanbackEmptyViewParams(
    @DrawableRes
    var iconRes: Int = R.drawable.ic_empty_recordings,
    var headerTranslation: Translation = Translation.NO_RESULTS,
    @StringRes
    var detailRes: Int? = null
)
