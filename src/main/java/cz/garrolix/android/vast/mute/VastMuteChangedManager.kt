/*
 * Keeps at most one mute observer alive. It creates and registers one on register and drops it on
 * unregister, so a later register builds a fresh observer.
 */
package cz.garrolix.android.vast.mute

import android.app.Activity

import cz.garrolix.android.vast.VastManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VastMuteChangedManager @Inject constructor(private val vastManager: VastManager) {

    private var observer: MuteChangedObserver? = null

    fun register(activity: Activity) {
        // A repeated register is ignored, so the observer is never registered twice.
        if (observer != null) return
        observer = MuteChangedObserver(activity.applicationContext, vastManager).apply { register(activity) }
    }

    fun unregister(activity: Activity) {
        observer?.unregister(activity)
        observer = null
    }
}
