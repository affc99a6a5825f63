package cz.garrolix.androidtv.tvinput

import android.view.Surface
import com.google.android.media.tv.companionlibrary.TvPlayer
import cz.garrolix.android.common.media.MediaPlayer

/**
 * Hands the TV input session's surface and volume to the app's [MediaPlayer].
 */
class TvPlayerAdapter(private val player: MediaPlayer) : TvPlayer {

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }
}
