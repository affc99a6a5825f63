/*
 * Radio variant of the channel list fragment; newInstance stores EpgRepository.Type.RADIO under
 * ARG_REPOSITORY_TYPE in the fragment's arguments.
 */
package cz.garrolix.androidtv.channel.list

import android.os.Bundle
import cz.garrolix.androidtv.repository.epg.EpgRepository

class RadioChannelListFragment @Deprecated("use newInstance method") constructor(): ChannelListFragment()  {

    companion object {

        @JvmStatic
        fun newInstance(): RadioChannelListFragment = RadioChannelListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_REPOSITORY_TYPE, EpgRepository.Type.RADIO)
            }
        }

    }
}
