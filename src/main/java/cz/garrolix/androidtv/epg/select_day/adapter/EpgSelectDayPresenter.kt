/*
 * Leanback presenter that creates one EpgSelectDayView per item and binds it to a
 * SelectDayWrapper. Binding does nothing when the item is not a SelectDayWrapper or the view is
 * not an EpgSelectDayView.
 */
package cz.garrolix.androidtv.epg.select_day.adapter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import cz.garrolix.androidtv.epg.select_day.wrapper.SelectDayWrapper

class EpgSelectDayPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(EpgSelectDayView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val selectDayWrapper = item as? SelectDayWrapper ?: return
        val view = viewHolder?.view as? EpgSelectDayView ?: return
        view.bind(selectDayWrapper)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

}
