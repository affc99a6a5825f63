/*
 * Picks the presenter for each item in a Leanback row. A VodDatabase gets the logo presenter and a
 * VodCategoryGroup gets the category-group presenter.
 */
package cz.garrolix.androidtv.vod.groups

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.android.entities.vod.VodDatabase

class VodCategoryGroupPresenterSelector : PresenterSelector() {

    override fun getPresenters(): Array<Presenter>
        = arrayOf(VodDatabaseLogoPresenter(), VodCategoryGroupPresenter())

    override fun getPresenter(item: Any?): Presenter {
        // The indexes 0 and 1 depend on the order in getPresenters. Any other type, including
        // null, throws instead of falling back to a default.
        val presenter = when (item) {
            is VodDatabase -> presenters[0]
            is VodCategoryGroup -> presenters[1]
            else -> throw java.lang.IllegalArgumentException("Invalid item class " + item?.javaClass?.simpleName)
        }

        return presenter
    }
}
