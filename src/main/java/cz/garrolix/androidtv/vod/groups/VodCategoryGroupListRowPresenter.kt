package cz.garrolix.androidtv.vod.groups

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import cz.garrolix.android.entities.vod.VodCategoryGroup
import cz.garrolix.androidtv.component.leanback.ShadowableLeftEdgeListRowPresenter

/**
 * The tab row of the VOD screen: the database logo followed by the category groups. The tabs do
 * not zoom, and a bound row starts at the group that is active at bind time.
 */
class VodCategoryGroupListRowPresenter(
    private val getActiveGroup: () -> VodCategoryGroup?
) : ShadowableLeftEdgeListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)

        // Without an active group, or when it is not in the row, the row keeps its selection.
        val activeGroup = getActiveGroup() ?: return
        val index = ((item as? ListRow)?.adapter as? ArrayObjectAdapter)?.indexOf(activeGroup) ?: return
        if (index >= 0) {
            (holder as ListRowPresenter.ViewHolder).gridView.selectedPosition = index
        }
    }
}
