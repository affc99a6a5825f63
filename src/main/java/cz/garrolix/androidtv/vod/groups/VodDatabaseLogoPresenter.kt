/*
 * Leanback presenter that creates a VodDatabaseLogoView for each item and passes a VodDatabase to
 * it for its logo. Other items are ignored, and unbinding does nothing.
 */
package cz.garrolix.androidtv.vod.groups

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.android.entities.vod.VodDatabase

class VodDatabaseLogoPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder
            = ViewHolder(VodDatabaseLogoView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (item as? VodDatabase)?.let { database ->
            (viewHolder.view as? VodDatabaseLogoView)?.bindDatabase(database)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
