/*
 * Holds the VOD screen's state: the category groups, the active group, and the categories with
 * their entries, loaded from VodRepository through subscribeSingle and exposed as LiveData.
 * Callers start with loadGroups. For the VOD database it loads ungrouped categories directly, and
 * otherwise it activates the first fetched group. changeActiveGroup then reloads categories
 * whenever the selection changes. refreshFavorites patches only the favorite category in the
 * current list and signals, through one-shot events, whether just the favorite row or the whole
 * category list must be redrawn. Every load failure is forwarded to errorEvent.
 */
package cz.garrolix.androidtv.vod

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.rx.EMPTY_SINGLE
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodDatabase
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.androidtv.base.BaseViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class VodViewModel @Inject constructor(
    private val vodRepository: VodRepository
) : BaseViewModel() {

    var activeGroup: VodCategoryGroup? = null
        private set

    val categoryGroups = MutableLiveData<List<VodCategoryGroup>>()
    val categoryEntries = MutableLiveData<List<VodCategoryWithEntries>>()

    val redrawFavoritesEvent = SingleLiveEvent.Empty()
    val redrawCategoriesEvent = SingleLiveEvent.Empty()
    val errorEvent = SingleLiveEvent.Data<Throwable>()

    /**
     * Reloads only when the group differs, by equals, from the current one, so selecting the same
     * group again sends no request.
     */
    fun changeActiveGroup(database: VodDatabase, group: VodCategoryGroup?) {
        if (group != activeGroup) {
            Timber.d("#VOD holder changing AG $group")
            activeGroup = group
            loadCategoriesAndEntries(database, group)
        }
    }

    /**
     * For other databases, an empty group list loads no categories, and a first group equal to the
     * current active group loads nothing new.
     */
    fun loadGroups(database: VodDatabase) {
        if (database == VodDatabase.VOD) {
            // no groups for VOD, categories are loaded without a group
            categoryGroups.value = emptyList()
            activeGroup = null
            loadCategoriesAndEntries(database, null)
        }
        else subscribeSingle(vodRepository.getCategoryGroups(database),
            onSuccess = { groups ->
                categoryGroups.value = groups
                groups.firstOrNull()?.let { changeActiveGroup(database, it) }
            },
            onError = { errorEvent.call(it) }
        )
    }

    private fun loadCategoriesAndEntries(database: VodDatabase, group: VodCategoryGroup?) {
        Timber.d("#VOD loadCategoriesAndEntries $group")
        subscribeSingle(vodRepository.getCategoriesWithEntries(database, group),
            onSuccess = { categoryEntries.value = it },
            onError = { errorEvent.call(it) }
        )
    }

    /**
     * Only the VOD database refreshes favorites. The first category flagged isFavorite has its
     * entries fetched again, and EMPTY_SINGLE() stands in when there is no such category.
     */
    fun refreshFavorites(database: VodDatabase) {
        if (database != VodDatabase.VOD) return
        // reloads the favorite category and merges it into the current entries
        val call = vodRepository.getCategories(database)
            .flatMap {
                val favoriteCategory = it.firstOrNull { it.isFavorite }
                favoriteCategory?.let {
                    vodRepository.getCategoryEntries(it)
                        .map { entries -> Optional.Some(VodCategoryWithEntries(it, entries)) }
                } ?: EMPTY_SINGLE()
            }
        subscribeSingle(call,
            onSuccess = { updateFavoriteCategory(it.getOrNull()) },
            onError = { errorEvent.call(it) }
        )
    }

    /**
     * Does nothing before the first category load. Example: with [Favorites, Action] and new
     * favorite entries that differ, index 0 is replaced and only redrawFavoritesEvent fires; equal
     * entries leave everything untouched.
     */
    private fun updateFavoriteCategory(newFavoriteCategory: VodCategoryWithEntries?) {
        val categories = categoryEntries.value ?: return
        val categories2 = categories.toMutableList()
        val index = categories2.indexOfFirst { it.category.isFavorite }
        var notify = false
        var redrawFavorites = true
        var redrawCategories = false
        if (newFavoriteCategory != null) {
            if (index != -1) {
                val oldFavoriteCategory = categories2[index]
                if (oldFavoriteCategory.entries != newFavoriteCategory.entries) {
                    categories2[index] = newFavoriteCategory
                    notify = true
                } else {
                    redrawFavorites = false
                }
            } else {
                // A favorite category that newly appears is inserted first and needs a full
                // category redraw, so the favorite-row redraw is skipped.
                categories2.add(0, newFavoriteCategory)
                redrawCategories = true
                notify = true
                redrawFavorites = false
            }
        } else {
            // Removing the favorite row also needs a full redraw. With no favorite before or
            // after, nothing is published.
            if (index != -1) {
                categories2.removeAt(index)
                redrawCategories = true
                notify = true
            }
            redrawFavorites = false
        }
        if (notify) {
            categoryEntries.value = categories2
            if (redrawFavorites) {
                redrawFavoritesEvent.call()
            }
            if (redrawCategories) {
                redrawCategoriesEvent.call()
            }
        }
    }
}
