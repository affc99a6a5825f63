/*
 * Holds the playables shown in a category grid as LiveData. initialLoad maps the entries that the
 * category already carries, while refreshFavorites reloads entries from the repository, and only
 * for a favorite category. Both paths turn each VodEntry into a playable through the injected
 * PlayableFactory before publishing the list.
 */
package cz.garrolix.androidtv.vod.categorygrid

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.androidtv.base.BaseViewModel
import io.reactivex.Single
import javax.inject.Inject

@HiltViewModel
class VodCategoryViewModel @Inject constructor(
    private val vodRepository: VodRepository,
    private val playableFactory: PlayableFactory
) : BaseViewModel() {

    val entries = MutableLiveData<List<VodPlayable>>()

    fun initialLoad(category: VodCategoryWithEntries) {
        entries.value = map(category.entries)
    }

    fun refreshFavorites(category: VodCategoryWithEntries) {
        // Returns without any repository call for a non-favorite category, so its list keeps
        // whatever initialLoad set.
        if (!category.category.isFavorite) return

        // Reload the entries of the database's favorite category, or an empty list if it has none
        subscribeSingle(
            vodRepository.getCategories(category.category.database)
                .flatMap { categories ->
                    val favorite = categories.firstOrNull { it.isFavorite }

                    if (favorite != null) {
                        vodRepository.getCategoryEntries(favorite)
                    } else {
                        Single.just(listOf())
                    }
                },
            { list -> entries.value = map(list) }
        )
    }

    /**
     * Keeps the input order with one playable per entry, so an empty list publishes an empty grid.
     */
    private fun map(list: List<VodEntry>) = list.map {
        playableFactory.createVodPlayable(it)
    }
}
