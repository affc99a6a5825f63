/*
 * Picks a presenter for each track-grid item by its type: TrackTitle, Track or TrackEmpty, with
 * any other item rejected by an exception. Track items get the isTrackActive predicate so their
 * presenter can ask whether a track is active.
 */
package cz.garrolix.androidtv.player.tracks.grid

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import cz.garrolix.android.common.media.model.Track
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackEmpty
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackTitle
import cz.garrolix.androidtv.player.tracks.grid.presenter.TrackEmptyPresenter
import cz.garrolix.androidtv.player.tracks.grid.presenter.TrackItemPresenter
import cz.garrolix.androidtv.player.tracks.grid.presenter.TrackTitlePresenter

class TrackPresenterSelector(
    private val isTrackActive: (Track) -> Boolean) : PresenterSelector() {

    /**
     * See [PresenterSelector.getPresenters].
     */
    override fun getPresenters(): Array<Presenter> {
        // getPresenter relies on this array order, picking by index 0, 1 and 2.
        return arrayOf(
            TrackTitlePresenter(),
            TrackItemPresenter(isTrackActive),
            TrackEmptyPresenter())
    }

    /**
     * See [PresenterSelector.getPresenter].
     */
    override fun getPresenter(item: Any?): Presenter {
        // presenters here calls getPresenters, so each call builds a new array of presenters; a
        // null item also throws, reporting null as its class.
        return when (item) {
            is TrackTitle -> presenters[0]
            is Track -> presenters[1]
            is TrackEmpty -> presenters[2]
            else -> throw IllegalArgumentException("Invalid item class provided ${item?.javaClass}")
        }
    }

}
