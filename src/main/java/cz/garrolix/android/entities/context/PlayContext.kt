/*
 * Classifies playback by three flags: PVR or not, series or not, and queue use. Only
 * BROADCAST_EVENT uses no queue.
 */
package cz.garrolix.android.entities.context

enum class PlayContext(val isPvr: Boolean, val isSeries: Boolean, val usesQueue: Boolean) {
    BROADCAST_EVENT(false, false, false),
    BROADCAST_EPISODE(false, true, true),
    PVR_EVENT(true, false, true),
    PVR_EPISODE(true, true, true),
    VOD_EVENT(false, false, true),
    VOD_EPISODE(false, true, true)
}
