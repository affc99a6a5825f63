/*
 * Distinguishes a video surface from a radio surface tied to one channel.
 */
package cz.garrolix.androidtv.playback

import cz.garrolix.android.entities.playbase.Channel

sealed class SurfaceSource {
    object Video : SurfaceSource()
    data class Radio(val channel: Channel) : SurfaceSource()
}
