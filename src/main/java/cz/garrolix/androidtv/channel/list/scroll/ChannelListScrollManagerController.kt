package cz.garrolix.androidtv.channel.list.scroll

import cz.garrolix.androidtv.channel.list.item.MiddleActionSource

/**
 * Implemented by the channel list screen: [ChannelListScrollManager] asks it for positions and
 * reports the user's moves to it.
 */
interface ChannelListScrollManagerController {

    /**
     * Position of the live program in the program lists, or null when there is none.
     */
    fun getSelectedLiveProgramPosition(): Int?

    /**
     * The selected channel changed; [position] is the channel's index in the channel list.
     */
    fun onChannelChanged(position: Int)

    /**
     * The selected program changed; [position] is the program's index in the program lists.
     */
    fun onProgramChanged(position: Int)

    fun onMiddleClicked(middleActionSource: MiddleActionSource)

    /**
     * Index in the channel list of the channel with the given number, or -1.
     */
    fun getChannelIndexByChannelNumber(channelPosition: Int): Int
}
