package cz.garrolix.androidtv.channel.categorized.fragment.adapter

import cz.garrolix.androidtv.channel.categorized.item.ChannelStripePresenter
import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import javax.inject.Inject

/**
 * Items are typed Any, but all are drawn by one ChannelStripePresenter.
 */
class ChannelListItemAdapter @Inject constructor() : LeanbackArrayAdapter<Any>(
    ChannelStripePresenter()
)
