package cz.garrolix.androidtv.search.components

import cz.garrolix.androidtv.homescreen.poster.PosterListRowPresenter
import javax.inject.Inject

/**
 * Poster row presenter of the search results: its cards are never shaded.
 */
class NonShadowablePosterListRowPresenter @Inject constructor() : PosterListRowPresenter() {

    override var shadowContent = false
}
