/*
 * TV variant of the channel grid. newInstance stores TV under the base fragment's repository-type
 * key, and this class also handles coloured remote buttons.
 */
package cz.garrolix.androidtv.channel.grid

import android.os.Bundle
import cz.garrolix.androidtv.main.ColoredButton
import cz.garrolix.androidtv.repository.epg.EpgRepository

class TvChannelGridFragment
@Deprecated("use NewInstance method")
constructor(): ChannelGridFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): TvChannelGridFragment {
            val fragment = TvChannelGridFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ChannelGridFragment.ARG_REPOSITORY_TYPE, EpgRepository.Type.TV)
            }
            return fragment
        }
    }

    override fun onColorButtonPressed(button: ColoredButton): Boolean {
        return when (button) {
            // Returning true reports the green press as handled without running any action here.
            // Every other colour returns false and stays unhandled.
            ColoredButton.GREEN -> true
            else -> false
        }
    }
}
