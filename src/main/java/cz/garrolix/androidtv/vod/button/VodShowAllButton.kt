package cz.garrolix.androidtv.vod.button

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.R

/**
 * Row item for a "show all" entry with a default label, icon and content description; only onClick
 * must be supplied.
 */
class VodShowAllButton(
        val nameRes: Translation = Translation.SHOW_ALL,
        val iconRes: Int = R.drawable.ic_show_all_cards,
        val contentDescription: String = "show_all",
        val onClick: () -> Unit
)
