/*
 * Pairs the channel lists fetched for the main device and for Chromecast.
 */
package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel

data class DevicePlaylistData(var mainDeviceChannelsData: List<Channel>, var chromecastChannelsData: List<Channel>)
