/*
 * Leanback presenter that creates a VodCategoryGroupView for each item and binds a
 * VodCategoryGroup into it.
 */
package cz.garrolix.androidtv.vod.groups

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.vod.VodCategoryGroup

class VodCategoryGroupPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder
        = ViewHolder(VodCategoryGroupView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // Any other item type returns early, so a recycled view keeps its previous name.
        val categoryGroup = item as? VodCategoryGroup ?: return

        (viewHolder.view as? VodCategoryGroupView)?.bind(categoryGroup)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
