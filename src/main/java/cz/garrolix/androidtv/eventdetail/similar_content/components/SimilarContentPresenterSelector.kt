/*
 * Supplies the injected PosterListRowPresenter as the sole presenter for the similar-content rows.
 */
package cz.garrolix.androidtv.eventdetail.similar_content.components

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import cz.garrolix.androidtv.homescreen.poster.PosterListRowPresenter
import javax.inject.Inject

class SimilarContentPresenterSelector @Inject
constructor(private val posterListRowPresenter: PosterListRowPresenter) : PresenterSelector() {

    override fun getPresenters(): Array<PosterListRowPresenter> {
        return arrayOf(posterListRowPresenter)
    }

    override fun getPresenter(item: Any?): Presenter {
        // Every item, null included, gets the only entry of presenters, so any row is drawn as a
        // poster row.
        return presenters[0] as Presenter
    }
}
