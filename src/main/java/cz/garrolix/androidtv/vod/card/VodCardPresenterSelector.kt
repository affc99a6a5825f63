/*
 * Chooses the presenter for each row item by its type: VodShowAllButton items get a
 * VodButtonPresenter and Playable items get a VodCardPresenter.
 */
package cz.garrolix.androidtv.vod.card

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.androidtv.vod.button.VodButtonPresenter
import cz.garrolix.androidtv.vod.button.VodShowAllButton

class VodCardPresenterSelector : PresenterSelector() {

    /**
     * getPresenter picks presenters by index, so it relies on this order; the array is built anew
     * on each call.
     */
    override fun getPresenters() = arrayOf(VodButtonPresenter(), VodCardPresenter())

    override fun getPresenter(item: Any?): Presenter {
        return when (item) {
            is VodShowAllButton -> {
                presenters[0]
            }
            is Playable -> {
                presenters[1]
            }
            else -> {
                // Any other type, null included, throws here, so a row may hold only these two
                // kinds of item.
                throw IllegalArgumentException("Unknown type class")
            }
        }
    }
}
