/*
 * Lists the places a detail view can be opened from. Each entry carries whether recordings and
 * series should be preferred, and a PlayContext can be mapped to the matching entry.
 */
package cz.garrolix.android.entities.context

enum class DetailContext(val prioritizePvr: Boolean, val prioritizeSeries: Boolean) {
    BROADCAST_FROM_EPG(false, false),
    SERIES_FROM_EPG(false, true),
    EPISODE_FROM_EPG(false, false),
    BROADCAST_FROM_PVR(true, false),
    SERIES_FROM_PVR(true, true),
    EPISODE_FROM_PVR(true, false),
    VOD_FROM_CATEGORY(false, true),
    VOD_EPISODE(false, false);

    companion object {
        @JvmStatic
        fun fromPlayContext(playContext: PlayContext): DetailContext {
            // This when is an exhaustive expression over PlayContext, so a new PlayContext value
            // breaks compilation here. No value maps to SERIES_FROM_EPG or SERIES_FROM_PVR.
            return when (playContext) {
                PlayContext.BROADCAST_EVENT -> BROADCAST_FROM_EPG
                PlayContext.BROADCAST_EPISODE -> EPISODE_FROM_EPG
                PlayContext.PVR_EVENT -> BROADCAST_FROM_PVR
                PlayContext.PVR_EPISODE -> EPISODE_FROM_PVR
                PlayContext.VOD_EVENT -> VOD_FROM_CATEGORY
                PlayContext.VOD_EPISODE -> VOD_EPISODE
            }
        }
    }
}
