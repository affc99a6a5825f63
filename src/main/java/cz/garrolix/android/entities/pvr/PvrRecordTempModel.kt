package cz.garrolix.android.entities.pvr

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.people.People
import cz.garrolix.android.entities.playbase.IpGenre
import cz.garrolix.android.entities.series.TitleType
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * One item of get-pvr2 as the server sends it: a single recording (its record and event fields)
 * or a recorded series (seriesId, counts, rule). Pvr2Response turns it into a Record or a
 * SeriesInfo. Durations are in seconds.
 */
@JsonClass(generateAdapter = true)
data class PvrRecordTempModel(
    val type: TitleType,
    val recordId: Long?,
    val seriesId: Long?,
    val title: String?,
    val description: String?,
    val startTime: DateTime?,
    @AsDuration(TimeUnit.SECONDS) val duration: Duration?,
    @AsDuration(TimeUnit.SECONDS) val eventDuration: Duration?,
    val created: DateTime?,
    @AsBoolean val enabled: Boolean,
    @AsBoolean val canProlong: Boolean,
    val expires: DateTime?,
    @Json(name = "channel") val channelId: String?,
    @AsBoolean val drm: Boolean?,
    val eventId: String?,
    val eventStartTime: DateTime?,
    val eventEndTime: DateTime?,
    val poster: String?,
    val backdrop: String?,
    val year: Int?,
    val score: Float?,
    val countSeasons: Int?,
    val countEpisodes: Int?,
    val mdbTitleId: Long?,
    val ruleId: Long?,
    val genres: List<IpGenre>?,
    val people: People?,
    val origins: List<String>?,
    val ratingAge: Int?
)
