/*
 * TV variant of the channel list fragment; newInstance stores EpgRepository.Type.TV under
 * ARG_REPOSITORY_TYPE in its arguments.
 */
package cz.garrolix.androidtv.channel.list

import android.os.Bundle
import cz.garrolix.androidtv.main.ColoredButton
import cz.garrolix.androidtv.repository.epg.EpgRepository

class TvChannelListFragment @Deprecated("use newInstance method") constructor(): ChannelListFragment() {

    /**
     * Returns true only for the green button and false for every other colored button.
     */
    override fun onColorButtonPressed(button: ColoredButton) = button == ColoredButton.GREEN

    companion object {

        @JvmStatic
        fun newInstance(): TvChannelListFragment = TvChannelListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_REPOSITORY_TYPE, EpgRepository.Type.TV)
            }
        }

    }

}
