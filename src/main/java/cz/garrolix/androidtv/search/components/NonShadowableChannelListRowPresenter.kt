package cz.garrolix.androidtv.search.components

import cz.garrolix.androidtv.homescreen.channel.ChannelListRowPresenter
import javax.inject.Inject

/**
 * Channel row presenter of the search results: its cards are never shaded.
 */
class NonShadowableChannelListRowPresenter @Inject constructor() : ChannelListRowPresenter() {

    override var shadowContent = false
}
