/*
 * Supplies a ChannelRowHeaderView for each channel row header. Its bind and unbind do nothing, so
 * no row data is ever applied to the header view.
 */
package cz.garrolix.androidtv.homescreen.channel

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

class ChannelRowHeaderPresenter : RowHeaderPresenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return RowHeaderPresenter.ViewHolder(ChannelRowHeaderView(parent.context))
    }

    override fun onBindViewHolder(
        viewHolder: Presenter.ViewHolder,
        item: Any?
    ) {
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }
}
