package cz.garrolix.android.vast

import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd

/**
 * Receives the ad state of VastManager, always on the main looper.
 */
interface AdPlaybackListener {

    /**
     * A null event id with an empty list means no ads are loaded. The pre-roll isn't in the list.
     */
    fun onAdDataLoaded(eventId: String?, ads: List<VastAd>)

    fun onAdClientsLoaded(mainAd: VastAd, isEmpty: Boolean)

    fun onAdPlaybackStarted(mainAd: VastAd, clientAd: VastClientAd?)

    fun onAdPlaybackStopped()

    /**
     * @param timeS seconds left until the ad can be skipped, null when it can't be skipped
     */
    fun onAdRemainingSkipTimeChanged(timeS: Double?, clientAd: VastClientAd?)
}
