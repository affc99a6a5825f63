/*
 * Chooses and caches the presenter for each VOD row type: one groups presenter, one plain
 * ListRowPresenter for category rows, and one card presenter per card adapter row index. Each
 * presenter is created on first request and reused after that, and card presenters can later be
 * looked up by index.
 */
package cz.garrolix.androidtv.vod

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.RowPresenter
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.vod.card.VodCardListRowPresenter
import cz.garrolix.androidtv.vod.groups.VodCategoryGroupListRowPresenter
import javax.inject.Inject
import javax.inject.Provider

class VodPresenterSelector @Inject constructor(
    private val vodCardListRowPresenterProvider: Provider<VodCardListRowPresenter>
) : PresenterSelector() {

    /**
     * Must be assigned before the first Groups row is presented, because it is passed to the
     * groups presenter once, when that presenter is created.
     */
    lateinit var getActiveGroup: () -> VodCategoryGroup?

    private var groupsPresenter: VodCategoryGroupListRowPresenter? = null
    private var categoriesPresenter: RowPresenter? = null
    private val cardRowPresenters = mutableMapOf<Int, VodCardListRowPresenter>()

    override fun getPresenter(item: Any?): Presenter {
        val presenter = when {
            item is VodListRow.Groups -> {
                val groupsPresenter = this.groupsPresenter
                    ?: VodCategoryGroupListRowPresenter(getActiveGroup).also { groupsPresenter = it }
                groupsPresenter
            }
            item is VodListRow.Categories -> {
                categoriesPresenter ?: ListRowPresenter().also { categoriesPresenter = it }
            }
            item is VodListRow.CategoryEntries -> {
                // Rows whose adapters report the same rowIndex share one presenter. It is fetched
                // from the provider and given the poster-mode offset only when it is created.
                cardRowPresenters.getOrPut(item.adapter.rowIndex) {
                    vodCardListRowPresenterProvider.get().apply { offsetResource = R.dimen.rectangle_button_poster_mode_presenter_offset }
                }
            }
            else -> throw IllegalArgumentException("Unsupported type ${item?.javaClass?.simpleName}")
        }
        return presenter
    }

    /**
     * Returns null until a row with that index has been presented.
     */
    fun getCardRowPresenterByIndex(index: Int) = cardRowPresenters[index]
}
