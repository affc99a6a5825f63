/*
 * Turns reported playback times into VAST tracking callbacks. Each time passed to onAdFramePlayed
 * or sendTrackingEvents goes into one sorted set of millisecond frames. Only sendTrackingEvents
 * then merges the frames into gap-bounded segments, sums their lengths and compares that viewed
 * time to the duration of the current client ad or main ad, emitting first-frame, progress,
 * quartile and completion callbacks once each and a skip countdown on change. onAdFramePlayed
 * instead reports rewinds and shows or hides icons by time window. The listener both receives the
 * callbacks and supplies the current ad data, and clear resets the sent flags and hides icons so
 * the manager can be reused.
 */
package cz.garrolix.android.vast.exoplayer

import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.VastEvent
import cz.garrolix.android.vast.model.VastEventType
import cz.garrolix.android.vast.model.VastIcon
import org.joda.time.DateTime
import java.util.SortedSet
import kotlin.math.abs

/**
 * Keeps track of played frames to determine the percent played. Sends VAST events based on this.
 */
internal class ViewedFramesManager(private val viewedFramesListener: ViewedFramesListener) {
    /**
     * Frames marked as viewed. A frame is defined by its media time and is considered viewed if this manager has been
     * notified about it being played. Time units are milliseconds.
     */
    private val viewedFrames = sortedSetOf<Long>()

    /**
     * Once-only flags for the milestone callbacks; each is set when its callback fires and is
     * reset only by clear.
     */
    private var firstFrameTriggered = false
    private var firstQuartileEventSent = false
    private var midpointEventSent = false
    private var thirdQuartileEventSent = false
    private var completelyPlayedEventSent = false

    /**
     * Time passed to the previous onAdFramePlayed call; a later smaller time counts as a rewind,
     * and the pair of times bounds the icon time window.
     */
    private var lastFrame: Long? = null

    /**
     * -1.0 means nothing has been sent yet, so the first computed value, even null, differs from
     * it and is sent; remainingSkipTimeS maps it back to null.
     */
    private var lastRemainingSkipTimeS: Double? = -1.0
    /**
     * Icons currently shown; setIconVisible keeps each icon here at most once and pairs every add
     * or remove with a listener call.
     */
    internal var visibleIcons = mutableListOf<VastIcon>()

    /**
     * A closed span of viewed media time. Ordering uses only startMs, so in a sorted set two
     * segments with the same start count as one; the segments built here never share a start.
     */
    private data class Segment(val startMs: Long, val endMs: Long) : Comparable<Segment> {
        val durationMs = endMs - startMs

        override fun compareTo(other: Segment): Int = startMs.compareTo(other.startMs)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Segment

            if (startMs != other.startMs) return false
            return endMs == other.endMs
        }

        override fun hashCode(): Int = startMs.hashCode() * 31 + endMs.hashCode()
    }

    /**
     * Records a played frame without computing the percent viewed, which happens only through
     * sendTrackingEvents. Comparing with lastFrame before it is updated detects a backward jump.
     */
    fun onAdFramePlayed(time: Long) {
        viewedFrames.add(time)
        if (lastFrame?.let {  it > time } == true) {
            viewedFramesListener.onRewind()
        }

        detectIconVisibilityChange(lastFrame, time)
        lastFrame = time
    }

    fun clear() {
        viewedFrames.clear()
        firstFrameTriggered = false
        firstQuartileEventSent = false
        midpointEventSent = false
        thirdQuartileEventSent = false
        completelyPlayedEventSent = false

        progressEventSentList.clear()
        lastRemainingSkipTimeS = -1.0

        // Iterates a copy because setIconVisible removes from visibleIcons; every visible icon
        // gets an onIconHidden call.
        visibleIcons.toMutableList().forEach {
            setIconVisible(it, false)
        }
    }

    val remainingSkipTimeS: Double? get() = if (lastRemainingSkipTimeS == -1.0) null else lastRemainingSkipTimeS

    private fun setIconVisible(it: VastIcon, isVisible: Boolean) {
        if (isVisible && !visibleIcons.contains(it)) {
            visibleIcons.add(it)
            viewedFramesListener.onIconDisplayed(it)
        } else if (!isVisible && visibleIcons.contains(it)) {
            visibleIcons.remove(it)
            viewedFramesListener.onIconHidden(it)
        }
    }

    private fun detectIconVisibilityChange(lastTime: Long?, newTime: Long) {
        // Continuous means the new time is within 100 ms of the last one in either direction; the
        // first frame, with no lastTime, takes the full check.
        val areFramesContinuous = lastTime?.let { abs(it - newTime) <= FRAME_TIME_TOLERANCE_MS } == true
        if (areFramesContinuous) {
            viewedFramesListener.currentAd?.icons?.forEach {
                // Shows an icon whose start falls between the two times and hides one whose end
                // does; example: last 4950, new 5000 and an icon starting at 5000 shows that icon.
                if (lastTime!! <= it.startTime.millis && it.startTime.millis <= newTime) {
                    setIconVisible(it, true)
                }
                if (lastTime <= it.endTime.millis && it.endTime.millis <= newTime) {
                    setIconVisible(it, false)
                }
            }
        } else {
            // Frames not continuous - must check all icons
            viewedFramesListener.currentAd?.icons?.forEach {
                // After a jump, each icon's visibility is set from whether newTime lies within its
                // start and end, both inclusive.
                setIconVisible(it, newTime <= it.endTime.millis && it.startTime.millis <= newTime)
            }
        }
    }

    private fun checkPercentViewed() {
        // Stops without sending anything when the ad duration is unknown.
        val totalViewedTimeMs = computeTotalViewedTimeMs() ?: return
        val percentViewed = computePercentViewed(totalViewedTimeMs) ?: return
        val remainingSkipTimeMs = computeRemainingSkipTimeMs(totalViewedTimeMs)
        sendRemainingSkipTime(remainingSkipTimeMs)

        // Send the first frame event once, while less than one percent is viewed
        if (percentViewed.toInt() == 0 && !firstFrameTriggered) {
            viewedFramesListener.onFirstFramePlayed()
            firstFrameTriggered = true
        }

        // Send progress event based on duration
        getUnsentProgressEvents().forEach {
            val offsetPercent = it.offsetPercent
            if (offsetPercent != null && percentViewed >= offsetPercent) {
                viewedFramesListener.onProgressDurationPlayed(it)
                progressEventSentList.add(it)
            }
        }

        when {
            // Only the first matching branch runs, so a jump from 0 to 80 percent sends the first
            // quartile on this call and the midpoint and third quartile on the next two calls.
            !firstQuartileEventSent && percentViewed >= 25.0 -> {
                viewedFramesListener.onFirstQuartilePlayed()
                firstQuartileEventSent = true
            }
            !midpointEventSent && percentViewed >= 50 -> {
                viewedFramesListener.onMidpointPlayed()
                midpointEventSent = true
            }
            !thirdQuartileEventSent && percentViewed >= 75 -> {
                viewedFramesListener.onThirdQuartilePlayed()
                thirdQuartileEventSent = true
            }
        }

        // The whole duration seen: the ad is complete.
        if (percentViewed >= 100) onCompletelyPlayedEvent()
    }

    /**
     * Sends the Ad Completely Played VAST event, if it didn't get sent already.
     */
    fun onCompletelyPlayedEvent() {
        if (completelyPlayedEventSent) {
            return
        }

        viewedFramesListener.onCompletelyPlayed()
        completelyPlayedEventSent = true
    }

    /**
     * Finds and returns all continuous segments of played frames. Continuous means without a hole larger than 100 ms.
     */
    private fun computeContinuousSegments(): SortedSet<Segment> {
        val sortedSegments = sortedSetOf<Segment>()

        var segmentStart: Long? = null
        var previous: Long? = null
        // Walks the sorted frames; a gap over FRAME_TIME_TOLERANCE_MS closes the segment at the
        // previous frame. Example: frames 0, 40, 80, 500, 540 give segments 0-80 and 500-540, 120
        // ms in total.
        viewedFrames.forEach { current ->
            if (segmentStart == null) segmentStart = current
            if (previous == null) previous = current

            if (current - previous!! > FRAME_TIME_TOLERANCE_MS) {
                // A lone frame would give a zero-length segment, so it is not added.
                if (segmentStart != previous) {
                    sortedSegments.add(Segment(segmentStart!!, previous!!))
                }
                segmentStart = current
            }

            // The last frame closes the segment still open.
            if (current == viewedFrames.last()) {
                if (segmentStart != current) {
                    sortedSegments.add(Segment(segmentStart!!, current))
                }
            }

            previous = current
        }

        return sortedSegments
    }

    /**
     * Duration of the current client ad, or of the current main ad when no client ad is playing.
     */
    private fun computeAdDurationMs(): Long? {
        // Falls back to the main ad's duration when no client ad index is set or the index is
        // outside the client ad list.
        val currentClientAd = viewedFramesListener.currentClientAdIndex?.let { getClientAdsFromCurrentMainAd()?.getOrNull(it) }
            ?: return viewedFramesListener.currentAd?.duration?.millis
        return currentClientAd.durationMs
    }

    /**
     * Computes the percent of the ad viewed.
     */
    private fun computePercentViewed(totalViewedTimeMs: Long): Double? {
        val adDuration = computeAdDurationMs() ?: return null

        // Equals viewed time times 100 over duration; example: 7500 ms viewed of a 30000 ms ad
        // gives 100 / 4 = 25.0, and 0 ms viewed gives 100 / Infinity = 0.0.
        return 100 / (adDuration.toDouble() / totalViewedTimeMs)
    }

    /**
     * Client ads are looked up by the current main ad's id.
     */
    private fun getClientAdsFromCurrentMainAd() = viewedFramesListener.currentAd?.let { viewedFramesListener.clientAds[it.id] }

    /**
     * Progress events with a percent offset that are not yet in progressEventSentList; with no
     * current ad the result is empty.
     */
    private fun getUnsentProgressEvents() =
        viewedFramesListener.currentAd?.events
            ?.filter { it.type == VastEventType.PROGRESS && it.offsetPercent != null && (it !in progressEventSentList) }
            ?: emptyList()

    private fun computeRemainingSkipTimeMs(totalViewedTimeMs: Long): Long? {
        val currentClientAd = viewedFramesListener.currentClientAdIndex?.let { getClientAdsFromCurrentMainAd()?.getOrNull(it) }
        // A client ad's skippable offset takes precedence over the main ad's skip offset; the
        // result is null when neither is set.
        val skipAfter = (currentClientAd?.skippableAfterMs
            ?: viewedFramesListener.currentAd?.skipOffset?.millis) ?: return null
        // Example: skip after 5000 ms with 1234 ms viewed leaves 3766 ms; once the viewed time
        // passes the offset the result stays at 0.
        return (skipAfter - totalViewedTimeMs).coerceAtLeast(0)
    }

    private fun computeTotalViewedTimeMs(): Long? {
        val adDuration = computeAdDurationMs() ?: return null
        var totalInMillis = computeContinuousSegments().sumOf { it.durationMs }

        // A zero duration forces zero viewed time.
        if (adDuration == 0L || totalInMillis == 0L) totalInMillis = 0L

        return totalInMillis
    }

    /**
     * Example: 3766 ms becomes 37 by integer division and then 3.7 s, so the listener hears only
     * changes in whole tenths of a second.
     */
    private fun sendRemainingSkipTime(remainingSkipTimeMs: Long?) {
        // Remaining skip time in seconds, truncated to tenths of a second.
        val newRemainingSkipTimeS = remainingSkipTimeMs?.div(100)?.div(10.0)

        // Notify the listener only when the value changes.
        if (newRemainingSkipTimeS != lastRemainingSkipTimeS) {
            lastRemainingSkipTimeS = newRemainingSkipTimeS
            viewedFramesListener.onSkipTimeChanged(newRemainingSkipTimeS)
        }
    }

    /**
     * Receives the milestone, icon, skip and rewind callbacks, and also supplies the current ad,
     * the index of the playing client ad and the client ads keyed by main ad id.
     */
    interface ViewedFramesListener {
        fun onFirstFramePlayed()
        fun onCompletelyPlayed()
        fun onIconDisplayed(vastIcon: VastIcon)
        fun onIconHidden(vastIcon: VastIcon)
        fun onProgressDurationPlayed(event: VastEvent)
        fun onSkipTimeChanged(remainingSkipTimeS: Double?)
        fun onFirstQuartilePlayed()
        fun onMidpointPlayed()
        fun onThirdQuartilePlayed()
        fun onRewind()

        val currentAd: VastAd?
        val currentClientAdIndex: Int?
        val clientAds: Map<String, List<VastClientAd>>
    }

    // Keeps track of played events to ensure we send them only once.
    private var progressEventSentList: MutableList<VastEvent> = mutableListOf()

    /**
     * Marks the broadcast time as viewed and sends the tracking events reached by it.
     */
    fun sendTrackingEvents(broadcastTime: DateTime) {
        // A time already in the set, whether from onAdFramePlayed or an earlier call, triggers no
        // recomputation.
        if (broadcastTime.millis in viewedFrames) return

        viewedFrames.add(broadcastTime.millis)
        checkPercentViewed()
    }

    companion object {
        /**
         * Largest gap in ms between frames that still counts as continuous, both for viewed
         * segments and for icon windows.
         */
        private const val FRAME_TIME_TOLERANCE_MS = 100
    }
}
