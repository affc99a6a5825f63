/*
 * Chooses the leanback presenter for each row of the player screen. The controls row gets a single
 * presenter built once from the lifecycle owner and view model, and any ListRow gets the local EPG
 * presenter.
 */
package cz.garrolix.androidtv.player

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.lifecycle.LifecycleOwner

import cz.garrolix.androidtv.player.controls.PlayerControlsRow
import cz.garrolix.androidtv.player.controls.PlayerControlsRowPresenter
import cz.garrolix.androidtv.player.epg.LocalEpgListRowPresenter

class PlayerPresenterSelector(lifecycleOwner: LifecycleOwner, playerViewModel: PlayerControlsViewModel) : PresenterSelector() {

    private val playerControlsPresenter = PlayerControlsRowPresenter(lifecycleOwner, playerViewModel)
    val localEpgPresenter = LocalEpgListRowPresenter()

    override fun getPresenter(item: Any?): Presenter {
        // Any other item, null included, throws IllegalArgumentException, so every row added must
        // be one of these two types.
        return when(item) {
            is PlayerControlsRow -> playerControlsPresenter
            is ListRow -> localEpgPresenter
            else -> throw IllegalArgumentException("Invalid item class provided ${item?.javaClass}")
        }
    }
}
