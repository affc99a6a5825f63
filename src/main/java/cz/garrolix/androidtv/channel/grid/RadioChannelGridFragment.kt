/*
 * Radio variant of the channel grid. newInstance stores RADIO under
 * ChannelGridFragment.ARG_REPOSITORY_TYPE.
 */
package cz.garrolix.androidtv.channel.grid

import android.os.Bundle
import cz.garrolix.androidtv.repository.epg.EpgRepository

class RadioChannelGridFragment @Deprecated("use newInstance method")
/**
 * A public no-argument constructor is needed for Android to recreate the fragment, so it stays in
 * place.
 */
constructor() : ChannelGridFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): RadioChannelGridFragment {
            val fragment = RadioChannelGridFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ChannelGridFragment.ARG_REPOSITORY_TYPE, EpgRepository.Type.RADIO)
            }
            return fragment
        }
    }
}
