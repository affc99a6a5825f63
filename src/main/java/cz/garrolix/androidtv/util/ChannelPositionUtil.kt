/*
 * Chooses the channel number shown to the user. It uses the channel's lcnOrder while
 * UserServiceUtil reports LCN as active. Otherwise it uses the position from ChannelPositions or a
 * fallback given by the caller.
 */
package cz.garrolix.androidtv.util

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.repository.channel.ChannelPositions

import javax.inject.Inject

class ChannelPositionUtil @Inject constructor(private val channelPositions: ChannelPositions,
                                              private val userServiceUtil: UserServiceUtil) {
    fun getDisplayedPosition(channel: Channel): Int? {
        return if (userServiceUtil.isLcnActive()) channel.lcnOrder else channelPositions.getNullablePosition(channel)
    }

    /**
     * The fallback is ignored while LCN is active, even when lcnOrder is null.
     */
    fun getDisplayedPosition(channel: Channel, fallbackPosition: Int): Int? {
        return if (userServiceUtil.isLcnActive()) channel.lcnOrder else fallbackPosition
    }
}
