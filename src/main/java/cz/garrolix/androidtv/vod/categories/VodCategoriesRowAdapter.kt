package cz.garrolix.androidtv.vod.categories

import androidx.leanback.widget.ArrayObjectAdapter

/**
 * Items of the categories row: one VodCategoryWithEntries per category, drawn as a card.
 */
class VodCategoriesRowAdapter(presenter: VodCategoryCardsPresenter) : ArrayObjectAdapter(presenter)
