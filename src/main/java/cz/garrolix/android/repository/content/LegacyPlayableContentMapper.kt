/*
 * Converts a Content item into a playable built by the injected PlayableFactory: live,
 * video-on-demand, recording or timeshift. createPlayableLegacy chooses the kind, and each builder
 * then assembles the legacy channel, program, record or VOD entities from the content's fields.
 * Content times are in seconds and are turned into Joda DateTime or Duration values in
 * milliseconds. Missing times become Dummy.DATETIME or Duration.ZERO. Legacy ids are cut out of
 * the colon-separated content ids.
 */
package cz.garrolix.android.repository.content

import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentViewEnum
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.IpChannel
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.playbase.StreamType
import cz.garrolix.android.entities.pvr.RecordInfo
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.entities.vod.VodEvent
import dagger.Reusable
import org.joda.time.DateTime
import org.joda.time.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Holds no state besides the factory, so one instance can serve every mapping call.
 */
@Reusable
class LegacyPlayableContentMapper @Inject constructor(private val playableFactory: PlayableFactory) {


    /**
     * With canOverwriteStreamPosition, a timeshift or recording playable starts at the content's
     * stream position; otherwise it keeps its own start position.
     */
    fun createPlayableLegacy(content: Content, canOverwriteStreamPosition: Boolean = false, shortTitle: Boolean = false): Playable? {
        // Series are rejected before the type is looked at, so a series whose type is "vodEntry"
        // still yields null.
        if (content.view == ContentViewEnum.SERIES) {
            return null
        }
        // Order decides the kind: the live-channel check wins over the type string, and any type
        // other than "vodEntry" or "pvrRecording" is mapped as timeshift.
        return when {
            content.isLiveChannel() -> createLegacyLivePlayable(content)
            content.type == "vodEntry" -> createLegacyVodPlayable(content, shortTitle)
            content.type == "pvrRecording" -> createPvrPlayable(content, canOverwriteStreamPosition, shortTitle)
            else -> createLegacyTsPlayable(content, canOverwriteStreamPosition, shortTitle)
        }
    }

    fun createLegacyLivePlayable(item: Content): Playable {
        return playableFactory.createLivePlayable(getIpChannel(item))
    }


    /**
     * The entry is paired with a single VOD event that carries only the show duration.
     */
    private fun createLegacyVodPlayable(item: Content, shortTitle: Boolean = false): Playable {
        return playableFactory.createVodPlayable(
            VodEntryFull(
                createVodEntryFromContent(item, shortTitle),
                listOf(createVodEventFromContent(item))
            )
        )
    }

    private fun createPvrPlayable(item: Content, canOverwriteStreamPosition: Boolean, shortTitle: Boolean = false): Playable {
        // Stream timeFrom is preferred over the recording metadata start, and both are seconds, so
        // 1000 becomes a DateTime at 1,000,000 ms.
        val start =
            (item.stream?.timeFrom?.toLong() ?: item.recordingMeta?.start?.toLong())
                ?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: Dummy.DATETIME
        // The record's expiry comes from the availability end, not from the program end time.
        val end = item.availability?.accessTo?.toLong()
            ?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: Dummy.DATETIME
        // Unlike getDurationMs, this reads only the stream duration and never falls back to the
        // show metadata.
        val duration = item.stream?.duration?.toLong()
            ?.let { Duration(TimeUnit.SECONDS.toMillis(it)) } ?: Duration.ZERO

        // The record id is the second part of the content id parsed as a Long, or 0 when that part
        // is missing or not numeric. The creation time is the moment of mapping.
        return playableFactory.createPvrPlayable(
            getIpChannel(item),
            Record(
                getIpProgram(item, shortTitle),
                RecordInfo(
                    id = getLegacyId(item.id)?.toLongOrNull() ?: 0,
                    title = if (shortTitle) item.showMeta?.shortTitle ?: item.title else item.title,
                    startTime = start,
                    duration = duration,
                    created = DateTime.now(),
                    enabled = true,
                    expires = end,
                    isProlongable = false,
                    ruleId = null,
                    hasDrm = false
                )
            )
        ).apply {
            // When overwriting is allowed, a missing stream position sets the start to 0 rather
            // than keeping the factory's own start position.
            if (canOverwriteStreamPosition) startPositionMs = getStreamPositionMs(item) ?: 0L
        }
    }

    private fun createLegacyTsPlayable(item: Content, canOverwriteStreamPosition: Boolean, shortTitle: Boolean = false): Playable {
        return playableFactory.createTsPlayable(
            getIpChannel(item),
            getIpProgram(item, shortTitle)
        ).apply {
            // Same rule as for recordings: allowed overwriting with no stream position means
            // starting at 0.
            if (canOverwriteStreamPosition) startPositionMs = getStreamPositionMs(item) ?: 0L
        }
    }

    private fun getIpProgram(item: Content, shortTitle: Boolean): IpProgram {
        // Each bound takes the first non-null of the stream, the recording metadata and the
        // content's own start or end, all in seconds.
        val start = item.stream?.timeFrom?.toLong()
            ?: item.recordingMeta?.start?.toLong() ?: item.start?.toLong()
        val end = item.stream?.timeTo?.toLong() ?: item.recordingMeta?.end?.toLong() ?: item.end?.toLong()

        val beginTime =
            start?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: Dummy.DATETIME
        val endTime = end?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: Dummy.DATETIME
        val accessTo = item.availability?.accessTo?.toLong()
            ?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: Dummy.DATETIME

        // The channel id prefers the recording's channel over the content id and becomes "" when
        // neither has a second id part.
        return IpProgram(
            eventId = getLegacyEventId(item),
            channelId = getLegacyId(item.recordingMeta?.channel?.id ?: item.id) ?: "",
            title = if (shortTitle) item.showMeta?.shortTitle ?: item.title else item.title,
            startTime = beginTime,
            endTime = endTime,
            availableTo = accessTo,
            duration = getDurationMs(item)?.let { Duration(it) } ?: Duration.ZERO,
            availability = Program.Availability.TS,
            description = item.description,
            poster = item.poster?.url,
            backdrop = item.backdrop?.url,
            score = item.getRating(),
            year = item.showMeta?.year,
            genres = item.getGenres(),
            isContentSeries = item.view == ContentViewEnum.SERIES,
            positionMs = getStreamPositionMs(item)
        )
    }

    // Second colon-separated part of the content id
    private fun getLegacyId(contentId: String?): String? {
        // For example "a:b:c" gives "b", while an id without a colon, or a null id, gives null.
        return contentId?.split(":")?.getOrNull(1)
    }

    /**
     * Rebuilds an event id from the second and third id parts. "channelEvent:7:42" gives "7:42". A
     * recording uses its obsolete event id instead. Missing parts become empty, so
     * "channelEvent:7" gives "7:", and any other prefix gives "".
     */
    fun getLegacyEventId(item: Content): String {
        val parts = item.id?.split(":") ?: emptyList()
        return when {
            parts.firstOrNull() == "channelEvent" -> "${parts.getOrNull(1).orEmpty()}:${parts.getOrNull(2).orEmpty()}"
            parts.firstOrNull() == "pvrRecording" -> {
                val obsoleteEventId = item.recordingMeta?.obsolete_event?.id
                val eventParts = obsoleteEventId?.split(":") ?: emptyList()
                "${eventParts.getOrNull(1).orEmpty()}:${eventParts.getOrNull(2).orEmpty()}"
            }
            else -> ""
        }
    }

    private fun getIpChannel(content: Content): IpChannel {
        // Takes the channel's own id first, then the recording's channel, then the content id
        // itself, and uses "" if none has a second part.
        val legacyId =
            getLegacyId(content.channel?.id ?: content.recordingMeta?.channel?.id ?: content.id) ?: ""
        // Locked is null when there is no availability. The group is set only for parentally
        // restricted content.
        return IpChannel(
            id = legacyId,
            title = content.getChannelTitle(),
            type = content.channel?.mapTypeToChannelType() ?: content.mapTypeToChannelType(),
            streamType = StreamType.HLS,
            logoUrl = content.channel?.poster?.url ?: content.poster?.url,
            locked = content.availability?.mapToChannelLockedEnum(),
            group = if (content.availability?.isParentalRestricted() == true) "erotic" else null
        )
    }

    private fun createVodEntryFromContent(item: Content, shortTitle: Boolean = false): VodEntry {
        // An id that is missing or not numeric becomes -1. The entry counts as accessible only
        // when the availability reports no access problem.
        return VodEntry(
            id = getLegacyId(item.id)?.toLongOrNull() ?: -1,
            name = if (shortTitle) item.showMeta?.shortTitle ?: item.title else item.title,
            isAccessible = item.availability?.accessProblem == null,
            year = item.showMeta?.year?.toIntOrNull(),
            poster = item.poster?.url,
            backdrop = item.backdrop?.url,
            description = item.description,
            genres = item.getGenres(),
            rating = item.showMeta?.ratingStars
        )
    }

    private fun createVodEventFromContent(item: Content) = VodEvent(
        duration = item.showMeta?.duration?.toInt()
    )

    /**
     * Converts the stream position from seconds to milliseconds, so 90 becomes 90,000. It returns
     * null when the content has no stream position.
     */
    fun getStreamPositionMs(content: Content): Long? {
        return content.stream?.position?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }
    }

    /**
     * The stream duration wins. The show metadata duration is used only when the stream has none,
     * and both are converted from seconds.
     */
    fun getDurationMs(content: Content): Long? {
        return content.stream?.duration?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }
            ?: content.showMeta?.duration?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) }
    }
}
