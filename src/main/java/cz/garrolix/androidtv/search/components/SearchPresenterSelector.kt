/*
 * Picks a row presenter for search results. Channel rows get the channel presenter, any other
 * ListRowImpl gets the poster presenter, and anything else throws IllegalArgumentException.
 */
package cz.garrolix.androidtv.search.components

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import cz.garrolix.androidtv.component.leanback.ShadowableLeftEdgeListRowPresenter
import cz.garrolix.androidtv.homescreen.ListRowImpl
import javax.inject.Inject

class SearchPresenterSelector @Inject constructor(
        private val channelListRowPresenter: NonShadowableChannelListRowPresenter,
        private val posterListRowPresenter: NonShadowablePosterListRowPresenter
) : PresenterSelector() {

    override fun getPresenters() =
            arrayOf<ShadowableLeftEdgeListRowPresenter>(channelListRowPresenter, posterListRowPresenter)

    /**
     * ChannelsListRow is tested first, so it gets the channel presenter even where it also matches
     * ListRowImpl. Indexes 0 and 1 follow the order in getPresenters.
     */
    override fun getPresenter(item: Any?): Presenter =
            when (item) {
                is ListRowImpl.ChannelsListRow -> presenters[0]
                is ListRowImpl -> presenters[1]
                else -> throw IllegalArgumentException("Not compatible item type (${item?.javaClass?.simpleName})")
            }
}
