/*
 * Leanback array adapter for untyped items, each drawn by a single ChannelCardPresenter,
 * injectable without dependencies.
 */
package cz.garrolix.androidtv.channel.categorized.fragment.adapter

import cz.garrolix.androidtv.channel.grid.item.ChannelCardPresenter
import cz.garrolix.androidtv.component.leanback.adapter.LeanbackArrayAdapter
import javax.inject.Inject

class ChannelGridItemAdapter @Inject constructor() : LeanbackArrayAdapter<Any>(
    ChannelCardPresenter()
)
