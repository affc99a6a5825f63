/*
 * Turns ad playback callbacks into a text summary for debugging: each callback updates the tracked
 * state, then rebuilds the whole text and passes it to onDebugInfoChanged. Loaded ads are kept
 * sorted, and the last ad that started playing anchors the lists of previous and next ads, even
 * after playback stops.
 */
package cz.garrolix.android.vast.debug

import cz.garrolix.android.vast.AdPlaybackListener
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd

/**
 *  Debug listener, composes a summary of the loaded ads and the ad being played
 */
abstract class VastDebugInfoListener : AdPlaybackListener {

    abstract fun onDebugInfoChanged(info: String)

    private var currentAd: VastAd? = null
    /**
     * Unlike currentAd, this survives onAdPlaybackStopped, so the neighbour lists stay anchored
     * after an ad ends.
     */
    private var lastKnownAd: VastAd? = null
    private var remainingSkipTime: Double? = null
    /**
     * A TreeSet ordered by VastAd's own ordering: ads that compare equal collapse into one entry,
     * and lower/higher give the neighbours.
     */
    private val loadedAds = sortedSetOf<VastAd>()

    override fun onAdDataLoaded(eventId: String?, ads: List<VastAd>) {
        // The old anchor may not belong to the new list, so neighbours stay empty until the next
        // playback start.
        lastKnownAd = null
        loadedAds.clear()
        loadedAds.addAll(ads)
        sendDebugInfo()
    }

    override fun onAdClientsLoaded(mainAd: VastAd, isEmpty: Boolean) {}

    override fun onAdPlaybackStarted(mainAd: VastAd, clientAd: VastClientAd?) {
        currentAd = mainAd
        lastKnownAd = mainAd
        sendDebugInfo()
    }

    override fun onAdPlaybackStopped() {
        currentAd = null
        remainingSkipTime = null
        sendDebugInfo()
    }

    override fun onAdRemainingSkipTimeChanged(timeS: Double?, clientAd: VastClientAd?) {
        remainingSkipTime = timeS
        sendDebugInfo()
    }

    /**
     * Walks from the last known ad towards higher or lower ads, collecting at most [count] of them.
     */
    private fun getNearbyAds(higher: Boolean, count: Int): List<VastAd> {
        return mutableListOf<VastAd>().apply {
            var ad = lastKnownAd
            var i = 0
            // Step 0 only visits the anchor and adds nothing, so at most count ads are added; with
            // count 3 and two ads above the anchor, the list holds two. A null anchor gives an
            // empty list.
            while (ad != null && i <= count) {
                if (i > 0) {
                    add(ad)
                }
                ad = if (higher) loadedAds.higher(ad) else loadedAds.lower(ad)
                i++
            }
        }
    }

    private fun composeDebugInfo() = buildString {
        append("Number of ads in the stream: ")
        // With no ads, the text is just the count, with no further lines.
        if (loadedAds.isEmpty()) append("0")
        else {
            append(loadedAds.size)
            appendLine()

            append("Current Ad: ")
            val ad = currentAd
            append(
                ad?.run {
                    ">>>> ${printTimeMs()} <<<<"
                } ?: "none"
            )
            appendLine()

            append("Remaining time to skip: ")
            if (currentAd == null) {
                append("no ad playing")
            } else {
                val time = remainingSkipTime
                // A null skip time while an ad plays is shown as not skippable.
                if (time == null) {
                    append("can't be skipped")
                } else {
                    append("$time seconds")
                }
            }
            appendLine()

            append(
                "Previous 3 ads: " + getNearbyAds(higher = false, count = 3)
                    .joinToString(", ", transform = VastAd::printTimeMs)
            )
            appendLine()

            append(
                "Next 3 ads: " + getNearbyAds(higher = true, count = 3)
                    .joinToString(", ", transform = VastAd::printTimeMs)
            )
            appendLine()
        }
    }

    private fun sendDebugInfo() {
        composeDebugInfo().also { onDebugInfoChanged(it) }
    }

    /**
     * Resets all state without calling onDebugInfoChanged, so the last text stays until the next
     * event.
     */
    internal fun clear() {
        loadedAds.clear()
        lastKnownAd = null
        currentAd = null
        remainingSkipTime = null
    }

}
