package cz.garrolix.androidtv.search.components

import androidx.leanback.widget.PresenterSelector
import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import cz.garrolix.androidtv.homescreen.ListRowImpl

/**
 * Rows adapter of the search results; update replaces the rows, and rows are matched by id.
 */
class SearchAdapter(presenterSelector: PresenterSelector) :
    LeanbackArrayAdapter<ListRowImpl>(presenterSelector)
