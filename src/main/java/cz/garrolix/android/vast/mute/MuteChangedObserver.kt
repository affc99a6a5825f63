/*
 * Turns changes under the system settings URI into mute and unmute callbacks on the VastManager.
 * Muted means the music stream volume is zero. The last seen state is kept, so only a real
 * transition fires a callback, even though onChange runs for any settings change.
 */
package cz.garrolix.android.vast.mute

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

import cz.garrolix.android.vast.VastManager

/**
 * Monitors changes of mute status of the device
 */
internal class MuteChangedObserver(context: Context, private val vastManager: VastManager) : ContentObserver(Handler()) {

    private val audioService: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Read at construction, so the first change is compared against the volume at that moment.
     */
    private var wasMuted = isMuted()

    private fun isMuted(): Boolean = audioService.getStreamVolume(AudioManager.STREAM_MUSIC) == 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val muted = isMuted()
        if (wasMuted != muted) {
            wasMuted = muted
            if (muted) vastManager.onMute() else vastManager.onUnMute()
        }
    }

    fun register(activity: Activity) {
        // notifyForDescendants is true, so a change to any single setting under the URI reaches
        // onChange.
        activity.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, this)
    }

    fun unregister(activity: Activity) {
        activity.contentResolver.unregisterContentObserver(this)
    }
}
