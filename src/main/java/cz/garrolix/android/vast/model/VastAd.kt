package cz.garrolix.android.vast.model

import org.joda.time.DateTime
import org.joda.time.Duration
import timber.log.Timber

/**
 * Id of the ad that plays before the content.
 */
internal const val PRE_ROLL_ID = "preroll"

/**
 * Schedule key of the pre-roll. It is earlier than every broadcast time, so the pre-roll comes
 * first in the sorted schedule.
 */
val preRollStartTime: DateTime = DateTime(0L)

/**
 * The pre-roll has no place in the broadcast, so its range reaches up to this time and covers every
 * position of the stream until it is played: its duration seen or skipped (VastPreRoll). A skip
 * goes to the programme's start, not to this end.
 */
internal val preRollEndTime: DateTime = DateTime(9999, 12, 31, 0, 0)

/**
 * One ad of an event's VAST schedule, placed on the broadcast time line.
 *
 * @param skipOffset time after the ad start from which it can be skipped
 * @param events tracking events of the ad (impressions included)
 * @param eventsWrapper tracking events of a wrapper ad, sent along with the events of its client
 * ads; null for inline ads
 * @param vastAdTagUri URL of the client ads that replace this ad
 * @param transition jingle played when the client ads return into the stream
 * @param ignoreMode kind of playable for which a pre-roll is skipped
 */
data class VastAd(
    val id: String,
    val startTime: DateTime,
    val endTime: DateTime,
    val duration: Duration,
    val skipOffset: Duration?,
    val canBeSkipped: Boolean,
    val seekOver: VastSeekOver?,
    val events: List<VastEvent>,
    val eventsWrapper: List<VastEvent>?,
    val icons: List<VastIcon>,
    val videoClicks: VastVideoClicks?,
    val vastAdTagUri: String?,
    val transition: VastTransition?,
    val vastMode: VastMode,
    val ignoreMode: IgnoreMode?
) : Comparable<VastAd> {

    /**
     * Ads are ordered by their start time only.
     */
    override fun compareTo(other: VastAd): Int = startTime.compareTo(other.startTime)

    fun printTimeMs(): String = "$id [${startTime.millis} - ${endTime.millis}]"
}

fun VastAd.isPreRoll(): Boolean = id == PRE_ROLL_ID

/**
 * Broadcast time (ms) where playback continues after the ad: the SeekOver skipTo time, else the
 * ad's end.
 */
fun VastAd.getAdSkipTimeMs(): Long? = seekOver?.skipTo?.millis ?: endTime.millis

fun List<VastAd>?.logAdList() {
    if (this == null) {
        Timber.d("#VAST ad list: null")
        return
    }
    Timber.d("#VAST ad list, size: $size")
    forEach { Timber.d("#VAST   ${it.printTimeMs()}, skippable: ${it.canBeSkipped}") }
}
