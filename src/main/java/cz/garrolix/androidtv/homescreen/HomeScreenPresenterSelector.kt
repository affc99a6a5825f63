/*
 * Picks the row presenter for home-screen rows. Channel rows get ChannelListRowPresenter, and
 * every other ListRowImpl gets PosterListRowPresenter.
 */
package cz.garrolix.androidtv.homescreen

import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import cz.garrolix.androidtv.component.leanback.ShadowableLeftEdgeListRowPresenter
import cz.garrolix.androidtv.homescreen.channel.ChannelListRowPresenter
import cz.garrolix.androidtv.homescreen.poster.PosterListRowPresenter
import javax.inject.Inject

class HomeScreenPresenterSelector @Inject
constructor(val channelListRowPresenter: ChannelListRowPresenter, private val posterListRowPresenter: PosterListRowPresenter) : PresenterSelector() {

    override fun getPresenters(): Array<ShadowableLeftEdgeListRowPresenter> {
        // order must match getPresenter()
        return arrayOf(channelListRowPresenter, posterListRowPresenter)
    }

    override fun getPresenter(item: Any?): Presenter {
        // The branches are tested in order, so a ChannelsListRow gets presenters[0], the channel
        // presenter, even if it also matches ListRowImpl. Other ListRowImpl rows get
        // presenters[1], the poster presenter. Anything else, null included, throws.
        return when (item) {
            is ListRowImpl.ChannelsListRow -> presenters[0] as Presenter
            is ListRowImpl -> presenters[1] as Presenter
            else -> throw IllegalArgumentException("Not compatible item type (${item?.javaClass?.simpleName})")
        }
    }
}
