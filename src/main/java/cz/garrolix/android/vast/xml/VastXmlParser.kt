/*
 * Parses VAST XML with TikXml into the XmlVast tree and maps it to VastAd, VastClientAd and
 * VastEvent models. parseAds maps each Ad of an event schedule to a VastAd with its times, skip
 * rules, tracking events, icons and wrapper data. parseXmlAds and getWrapperEvents serve
 * VastProviderImpl while it follows wrapper chains, and parseClientAds maps the resolved InLine
 * ads to playable client ads. Times, offsets and durations all go through parseVastTime,
 * parseOffsetMs and parseOffsetPercent, so the same formats are accepted everywhere.
 */
package cz.garrolix.android.vast.xml

import com.tickaroo.tikxml.TikXml

import cz.garrolix.android.common.time.DateTimeParser
import cz.garrolix.android.vast.VastManager
import cz.garrolix.android.vast.model.IgnoreMode
import cz.garrolix.android.vast.model.PRE_ROLL_ID
import cz.garrolix.android.vast.model.VastAd
import cz.garrolix.android.vast.model.VastClientAd
import cz.garrolix.android.vast.model.VastEvent
import cz.garrolix.android.vast.model.VastEventType
import cz.garrolix.android.vast.model.VastIcon
import cz.garrolix.android.vast.model.VastMode
import cz.garrolix.android.vast.model.VastSeekOver
import cz.garrolix.android.vast.model.VastTransition
import cz.garrolix.android.vast.model.VastVideoClicks
import cz.garrolix.android.vast.model.XmlAdWithTrackingEvents
import cz.garrolix.android.vast.model.preRollEndTime
import cz.garrolix.android.vast.model.preRollStartTime
import cz.garrolix.android.vast.xml.wrappers.ClientVastModelWrapper

import java.io.IOException

import javax.inject.Inject
import javax.inject.Named

import okio.Buffer

import org.joda.time.DateTime
import org.joda.time.Duration

import timber.log.Timber

/**
 * Turns VAST XML into the app's ad models.
 *
 * The event schedule places each Ad on the broadcast time line with the Daterange extension
 * (startDate, endDate or duration); the Ad with id "preroll" needs none. An InLine ad is played in
 * the stream, a Wrapper ad is replaced by the client ads behind its VASTAdTagURI.
 *
 * @param streamQuality the user's stream quality (kbps); client ads use the media file with the
 * highest bitrate up to it
 */
class VastXmlParser @Inject constructor(
    private val dateTimeParser: DateTimeParser,
    @Named("streamQuality") private val streamQuality: Int
) {

    /**
     * Real VAST carries many elements the app doesn't map, so they are skipped, not rejected.
     */
    private val tikXml = TikXml.Builder().exceptionOnUnreadXml(false).build()

    /**
     * Throws IOException on XML that can't be read.
     */
    internal fun parseXmlAds(xml: String): List<XmlAd> =
        try {
            // A document without Ad elements gives an empty list, not an error.
            tikXml.read(Buffer().writeUtf8(xml), XmlVast::class.java).ads.orEmpty()
        } catch (e: AssertionError) {
            // TikXml reports some input that isn't XML at all with an AssertionError.
            throw IOException("Not a VAST document", e)
        }

    /**
     * Builds the event's ad schedule, sorted by start time. Ads that can't be placed on the time
     * line are left out.
     */
    fun parseAds(xml: String): List<VastAd> {
        // This counter keeps icon ids unique across the whole schedule: if the first ad has 2
        // icons and the second has 3, their ids are 0-1 and 2-4.
        var iconId = 0
        // The index is the Ad's position in the document, dropped ads included. sortedBy is
        // stable, so ads with equal start times keep their document order.
        return parseXmlAds(xml).mapIndexedNotNull { index, xmlAd ->
            val ad = toVastAd(xmlAd, index, iconId)
            // Only a kept ad advances the counter; a dropped ad adds nothing.
            iconId += ad?.icons?.size ?: 0
            ad
        }.sortedBy { it.startTime }
    }

    /**
     * Client ads from resolved InLine ads, in document order. Ads without a media file are left
     * out.
     */
    fun parseClientAds(ads: List<XmlAdWithTrackingEvents>): List<VastClientAd> =
        ads.mapNotNull { toVastClientAd(it) }

    /**
     * Tracking events of a Wrapper ad, to be sent along with the ads it resolves to.
     */
    fun getWrapperEvents(xmlAd: XmlAd): List<VastEvent> {
        val wrapper = xmlAd.wrapper ?: return emptyList()
        // Only the first creative that has a Linear element is used.
        val linear = wrapper.creatives.creatives?.firstNotNullOfOrNull { it.linear }
        // Wrapper events get no duration, so a PROGRESS offset given in percent is kept, while one
        // given as a time gets a null percentage.
        return getImpressionEvents(wrapper.impressions) + getTrackingEvents(linear, null)
    }

    private fun toVastAd(xmlAd: XmlAd, index: Int, firstIconId: Int): VastAd? {
        val inLine = xmlAd.inLine
        val wrapper = xmlAd.wrapper
        // An Ad without an id gets "ad" plus its document index, for example "ad2" for the third
        // Ad element.
        val id = xmlAd.id ?: "ad$index"
        // InLine is preferred when both are present. An Ad with neither is dropped.
        val creatives = inLine?.creatives ?: wrapper?.creatives ?: run {
            Timber.w("#VAST ad $id has neither InLine nor Wrapper")
            return null
        }
        val linear = creatives.creatives?.firstNotNullOfOrNull { it.linear }
        // InLine extensions are used when present, otherwise the Wrapper's; only the first
        // Daterange and the first SkipControl count.
        val extensions = (inLine?.extensions ?: wrapper?.extensions)?.extensions.orEmpty()
        val dateRange = extensions.firstNotNullOfOrNull { it.dateRange }
        val skipControl = extensions.firstNotNullOfOrNull { it.skipControl }

        // This value is parsed once. It is the pre-roll's duration and the last fallback for the
        // end time of other ads.
        val linearDurationMs = parseVastTime(linear?.duration)
        val startTime: DateTime
        val endTime: DateTime
        // The pre-roll ignores Daterange and gets the fixed sentinel range, so it sorts first.
        if (id == PRE_ROLL_ID) {
            startTime = preRollStartTime
            endTime = preRollEndTime
        } else {
            // Any ad other than the pre-roll needs a startDate; without one it is dropped from the
            // schedule.
            startTime = dateRange?.startDate?.let { dateTimeParser.parse(it) } ?: run {
                Timber.w("#VAST ad $id has no start date")
                return null
            }
            // The end time is chosen in this order: endDate, then start plus the Daterange
            // duration in seconds, then start plus the Linear duration. For example, a start of
            // 20:00:00 with a duration of 30 ends at 20:00:30.
            endTime = dateRange?.endDate?.let { dateTimeParser.parse(it) }
                ?: (dateRange?.duration?.let { (it * 1000).toLong() } ?: linearDurationMs)?.let { startTime.plus(it) }
                ?: run {
                    Timber.w("#VAST ad $id has no duration")
                    return null
                }
        }
        // The pre-roll's range is a sentinel, so its duration comes from Linear (0 when missing).
        // Other ads use end minus start, which can differ from their Linear duration.
        val durationMs = if (id == PRE_ROLL_ID) linearDurationMs ?: 0 else endTime.millis - startTime.millis

        // A percentage is taken of this duration, so "50%" on a 30000 ms ad gives 15000 ms.
        val skipOffsetMs = parseOffsetMs(linear?.skipOffset, durationMs)
        // InLine impressions are used when present, otherwise the Wrapper's, followed by the
        // Linear tracking events.
        val events = getImpressionEvents(inLine?.impressions ?: wrapper?.impressions) + getTrackingEvents(linear, durationMs)
        val clientWrapper = toClientVastModelWrapper(id, wrapper, skipOffsetMs, events, extensions, skipControl)

        // canBeSkipped follows the SkipControl skippable flag when it is set, and otherwise is
        // true exactly when a skip offset was parsed. The mode is DAI if any extension has the DAI
        // indication type.
        return VastAd(
            id = id,
            startTime = startTime,
            endTime = endTime,
            duration = Duration(durationMs),
            skipOffset = clientWrapper?.skipOffset ?: skipOffsetMs?.let { Duration(it) },
            canBeSkipped = skipControl?.skippable ?: (skipOffsetMs != null),
            seekOver = extensions.firstNotNullOfOrNull { it.seekOver }?.let { toVastSeekOver(it) },
            events = events,
            eventsWrapper = clientWrapper?.eventsWrapper,
            icons = getIcons(linear?.icons, startTime, endTime, firstIconId),
            videoClicks = linear?.videoClicks?.let { toVastVideoClicks(it) },
            vastAdTagUri = clientWrapper?.vastAdTagURI,
            transition = clientWrapper?.transitionWrapper,
            vastMode = if (extensions.any { it.type == VastManager.DAI_INDICATION_EXTENSION }) VastMode.DAI else VastMode.PRIMA,
            ignoreMode = IgnoreMode.fromValue(clientWrapper?.ignoreMode ?: skipControl?.ignoreMode)
        )
    }

    /**
     * Null unless the ad is a Wrapper with an ad tag URI.
     */
    private fun toClientVastModelWrapper(
        id: String,
        wrapper: XmlWrapper?,
        skipOffsetMs: Long?,
        events: List<VastEvent>,
        extensions: List<XmlExtension>,
        skipControl: XmlSkipControl?
    ): ClientVastModelWrapper? {
        // A blank or missing URI means the ad gets no client ads, and its wrapper fields stay
        // null.
        val vastAdTagUri = wrapper?.vastAdTagURI?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The ad's own events become eventsWrapper. The jingle is the first Transition, across all
        // extensions, that has a usable media URL.
        return ClientVastModelWrapper(
            inLineAdId = id,
            vastAdTagURI = vastAdTagUri,
            skipOffset = skipOffsetMs?.let { Duration(it) },
            eventsWrapper = events,
            transitionWrapper = extensions.flatMap { it.transition.orEmpty() }.firstNotNullOfOrNull { toVastTransition(it) },
            ignoreMode = skipControl?.ignoreMode
        )
    }

    private fun toVastClientAd(adWithEvents: XmlAdWithTrackingEvents): VastClientAd? {
        // Only InLine ads become client ads, and only when they have a Linear creative.
        val inLine = adWithEvents.ad.inLine ?: return null
        val linear = inLine.creatives.creatives?.firstNotNullOfOrNull { it.linear } ?: return null
        val mediaFile = selectMediaFile(linear.mediaFiles?.mediaFiles.orEmpty()) ?: run {
            Timber.w("#VAST client ad ${adWithEvents.ad.id} has no media file")
            return null
        }
        // The duration comes from Linear, else from the media file's length in seconds, else 0;
        // with 0, a percentage skip offset is also 0.
        val durationMs = parseVastTime(linear.duration) ?: mediaFile.length?.let { (it * 1000).toLong() } ?: 0
        val skipControl = inLine.extensions?.extensions?.firstNotNullOfOrNull { it.skipControl }

        // The events are the ad's own impressions and tracking events, followed by the events
        // collected from its wrappers.
        return VastClientAd(
            id = adWithEvents.ad.id,
            mediaUrl = mediaFile.url!!.trim(),
            durationMs = durationMs,
            skippableAfterMs = parseOffsetMs(linear.skipOffset, durationMs),
            skipAllAfterSkipButton = skipControl?.skipAllAfterSkipButton ?: false,
            events = getImpressionEvents(inLine.impressions) + getTrackingEvents(linear, durationMs) + adWithEvents.trackingEvents
        )
    }

    /**
     * The highest bitrate not above the stream quality; when every file is above it, the lowest.
     */
    private fun selectMediaFile(mediaFiles: List<XmlMediaFile>): XmlMediaFile? {
        // Files without a URL are removed before choosing, so the chosen file always has one.
        val playable = mediaFiles.filter { !it.url.isNullOrBlank() }
        // A missing bitrate counts as 0 and so always fits. With files at 500, 1500 and 3000 kbps,
        // a quality of 2000 picks 1500 and a quality of 300 picks 500.
        return playable.filter { (it.bitrate ?: 0) <= streamQuality }.maxByOrNull { it.bitrate ?: 0 }
            ?: playable.minByOrNull { it.bitrate ?: 0 }
    }

    private fun toVastTransition(transition: Transition): VastTransition? {
        val url = transition.mediaFile?.url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // The same fallback order as for client ads applies: the transition's duration, then the
        // media length in seconds, then 0.
        val durationMs = parseVastTime(transition.duration) ?: transition.mediaFile?.length?.let { (it * 1000).toLong() } ?: 0
        return VastTransition(url, durationMs)
    }

    /**
     * Missing flags default to false, and missing dates stay null.
     */
    private fun toVastSeekOver(seekOver: XmlSeekOver) = VastSeekOver(
        isAllowed = seekOver.allowed ?: false,
        expires = seekOver.expires?.let { dateTimeParser.parse(it) },
        skipTo = seekOver.skipTo?.let { dateTimeParser.parse(it) },
        autoSkip = seekOver.autoSkip ?: false,
        playTo = seekOver.playTo?.let { dateTimeParser.parse(it) }
    )

    /**
     * Blank click-tracking URLs are dropped; clickThrough is only trimmed.
     */
    private fun toVastVideoClicks(videoClicks: XmlVideoClicks) = VastVideoClicks(
        clickThrough = videoClicks.clickThrough?.trim(),
        clickTrackings = videoClicks.clickTrackings.orEmpty().mapNotNull { it.url?.trim()?.takeIf { url -> url.isNotEmpty() } }
    )

    /**
     * Impressions without a nonblank URL are dropped.
     */
    private fun getImpressionEvents(impressions: List<XmlImpression>?): List<VastEvent> =
        impressions.orEmpty().mapNotNull { impression ->
            impression.url?.trim()?.takeIf { it.isNotEmpty() }?.let { VastEvent(VastEventType.IMPRESSION, it, null) }
        }

    /**
     * Tracking elements with an unknown event name or without a URL are left out. A progress offset
     * given as a time is turned into a percentage of the ad duration.
     */
    private fun getTrackingEvents(linear: XmlLinear?, durationMs: Long?): List<VastEvent> =
        linear?.trackingEvents?.trackings.orEmpty().mapNotNull { tracking ->
            val type = VastEventType.fromVastName(tracking.event) ?: return@mapNotNull null
            val url = tracking.eventUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // Only PROGRESS events keep an offset; for example, "00:00:10" on a 40000 ms ad gives
            // 25.0.
            val offsetPercent = if (type == VastEventType.PROGRESS) parseOffsetPercent(tracking.offset, durationMs) else null
            VastEvent(type, url, offsetPercent)
        }

    private fun getIcons(icons: XmlIcons?, adStart: DateTime, adEnd: DateTime, firstId: Int): List<VastIcon> =
        icons?.icons.orEmpty().mapIndexedNotNull { index, icon ->
            val imageUrl = icon.staticResource?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapIndexedNotNull null
            // An icon starts at the ad start plus its offset (0 when missing or unreadable), and
            // ends after its duration or else at the ad end.
            val start = adStart.plus(parseVastTime(icon.offset) ?: 0)
            // "left" or "top", or a missing value, gives Left or Top, while "right" or "bottom"
            // give Right or Bottom. An integer gives Pixels, and anything else falls back to Left
            // or Top. A missing width or height becomes 0.
            VastIcon(
                id = firstId + index,
                widthPx = icon.width ?: 0,
                heightPx = icon.height ?: 0,
                imageUrl = imageUrl,
                positionX = when (icon.xPosition?.lowercase()) {
                    "right" -> VastIcon.PositionX.Right()
                    "left", null -> VastIcon.PositionX.Left()
                    else -> icon.xPosition?.toIntOrNull()?.let { VastIcon.PositionX.Pixels(it) } ?: VastIcon.PositionX.Left()
                },
                positionY = when (icon.yPosition?.lowercase()) {
                    "bottom" -> VastIcon.PositionY.Bottom()
                    "top", null -> VastIcon.PositionY.Top()
                    else -> icon.yPosition?.toIntOrNull()?.let { VastIcon.PositionY.Pixels(it) } ?: VastIcon.PositionY.Top()
                },
                startTime = start,
                endTime = parseVastTime(icon.duration)?.let { start.plus(it) } ?: adEnd,
                clickTrackings = icon.iconClicks?.iconClickTrackings.orEmpty().mapNotNull { it.url?.trim()?.takeIf { url -> url.isNotEmpty() } },
                clickUrl = icon.iconClicks?.iconClickThrough?.trim()?.takeIf { it.isNotEmpty() }
            )
        }

    /**
     * An offset is a VAST time ("00:00:05") or a percentage of the duration ("25%").
     */
    private fun parseOffsetMs(offset: String?, durationMs: Long?): Long? {
        val value = offset?.trim() ?: return null
        // For example, "25%" of 20000 ms gives 5000 ms. Anything without "%" is read as a VAST
        // time.
        return if (value.endsWith("%")) {
            val percent = value.dropLast(1).toDoubleOrNull() ?: return null
            // A percentage needs a duration; without one the offset is null.
            durationMs?.let { (it * percent / 100).toLong() }
        } else {
            parseVastTime(value)
        }
    }

    private fun parseOffsetPercent(offset: String?, durationMs: Long?): Double? {
        val value = offset?.trim() ?: return null
        return if (value.endsWith("%")) {
            // A percentage is returned as written, so "25%" gives 25.0.
            value.dropLast(1).toDoubleOrNull()
        } else {
            val offsetMs = parseVastTime(value) ?: return null
            // A zero or missing duration gives null, so there is never a division by zero.
            durationMs?.takeIf { it > 0 }?.let { offsetMs * 100.0 / it }
        }
    }

    /**
     * Milliseconds of a VAST time "HH:MM:SS" or "HH:MM:SS.mmm"; a plain number counts as seconds.
     * Null for anything else.
     */
    private fun parseVastTime(time: String?): Long? {
        val value = time?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val parts = value.split(":")
        return when (parts.size) {
            // A bare number is read as seconds, so "7.5" gives 7500 ms.
            1 -> value.toDoubleOrNull()?.let { (it * 1000).toLong() }
            3 -> {
                val hours = parts[0].toLongOrNull() ?: return null
                val minutes = parts[1].toLongOrNull() ?: return null
                val seconds = parts[2].toDoubleOrNull() ?: return null
                // For example, "00:01:05.250" gives 65250 ms. Exactly three parts are required, so
                // "01:05" gives null.
                hours * 3_600_000 + minutes * 60_000 + (seconds * 1000).toLong()
            }
            else -> null
        }
    }
}
