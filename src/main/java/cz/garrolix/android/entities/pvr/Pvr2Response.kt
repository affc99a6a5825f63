/*
 * Holds the get-pvr2 answer as parsed: a summary plus flat records, which default to an empty
 * list. toPvr turns it into a Pvr. Each record becomes either a SeriesInfo or a Record built from
 * an IpProgram and a RecordInfo. Absent values are replaced by Dummy values, zero, false or empty
 * lists.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpProgram
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.series.TitleType
import org.joda.time.Duration

/**
 * The answer of get-pvr2.
 */
@JsonClass(generateAdapter = true)
data class Pvr2Response(
    val summary: PvrSummary,
    val records: List<PvrRecordTempModel> = emptyList()
) {

    /**
     * A recorded series or TV show (it has a seriesId) becomes SeriesInfo, every other item, an
     * episode's single recording too, a Record of its event.
     */
    fun toPvr(): Pvr = Pvr(summary, records.map { record ->
        when (record.type) {
            /**
             * The output keeps the records' order and mixes both kinds, which Pvr.singleRecords
             * later filters.
             */
            TitleType.SERIES, TitleType.TV_SHOW -> if (record.seriesId != null) record.toSeriesInfo() else record.toRecord()
            else -> record.toRecord()
        }
    })

    /**
     * Called only with seriesId set, so toPvr never reaches the mdbTitleId and 0 fallbacks.
     */
    private fun PvrRecordTempModel.toSeriesInfo() = SeriesInfo(
        id = seriesId ?: mdbTitleId ?: 0L,
        title = title ?: "",
        type = type,
        description = description,
        year = year,
        score = score,
        poster = poster,
        backdrop = backdrop,
        channel = channelId ?: Dummy.STRING,
        ratingAge = ratingAge,
        recordedEpisodesDuration = duration,
        isProlongable = canProlong,
        genres = genres ?: emptyList(),
        people = people ?: People(),
        origins = origins ?: emptyList(),
        ruleId = ruleId,
        ruleActive = enabled,
        seasonCount = countSeasons ?: 0,
        episodeCount = countEpisodes ?: 0
    )

    private fun PvrRecordTempModel.toRecord(): Record {
        // This start anchors the program times below when the event's own times are absent.
        val recordStart = startTime ?: eventStartTime ?: Dummy.DATETIME
        val recordInfo = RecordInfo(
            id = recordId ?: 0L,
            title = title,
            startTime = recordStart,
            duration = duration ?: Duration.ZERO,
            created = created,
            enabled = enabled,
            expires = expires ?: Dummy.DATETIME,
            isProlongable = canProlong,
            ruleId = ruleId,
            channelId = channelId ?: Dummy.STRING,
            hasDrm = drm ?: false
        )
        // Times fall back in turn. With no event start, end or duration, a record starting at T
        // with a duration of 90 min gives a program that runs from T to T plus 90 min and lasts 90
        // min.
        val program = IpProgram(
            eventId = eventId ?: Dummy.STRING,
            channelId = channelId ?: Dummy.STRING,
            title = title,
            startTime = eventStartTime ?: recordStart,
            endTime = eventEndTime ?: recordStart.plus(eventDuration ?: duration ?: Duration.ZERO),
            duration = eventDuration ?: duration ?: Duration.ZERO,
            availability = Program.Availability.PVR,
            description = description,
            mdbTitleId = mdbTitleId,
            poster = poster,
            backdrop = backdrop,
            recordId = recordId,
            score = score?.toDouble(),
            genres = genres ?: emptyList(),
            year = year?.toString(),
            people = people ?: People(),
            origins = origins ?: emptyList(),
            ratingAge = ratingAge
        )
        // Both halves share recordId and channelId, and the program is tagged with PVR
        // availability.
        return Record(program, recordInfo)
    }
}
