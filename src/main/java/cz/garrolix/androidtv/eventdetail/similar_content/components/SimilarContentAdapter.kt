/*
 * An array adapter of ListRowImpl rows whose presenters are chosen by the given
 * SimilarContentPresenterSelector.
 */
package cz.garrolix.androidtv.eventdetail.similar_content.components

import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import cz.garrolix.androidtv.homescreen.ListRowImpl

class SimilarContentAdapter(presenterSelector: SimilarContentPresenterSelector) : LeanbackArrayAdapter<ListRowImpl>(presenterSelector)
