package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsDuration
import cz.garrolix.android.entities.playbase.Program
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * One broadcast of a recommended item. The duration comes in seconds.
 */
@JsonClass(generateAdapter = true)
data class RecommendationItemEvent(
    val eventId: String,
    val startTime: DateTime,
    val endTime: DateTime,
    @AsDuration(TimeUnit.SECONDS) val duration: Duration,
    @Json(name = "channel") val channelId: String,
    val availableTo: DateTime? = null,
    val availability: Program.Availability = Program.Availability.NONE
)
