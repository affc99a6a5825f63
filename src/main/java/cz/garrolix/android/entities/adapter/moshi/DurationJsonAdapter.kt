/*
 * Reads a JSON number as a Joda Duration, with the constructor's TimeUnit saying what one unit of
 * the number is worth.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.util.concurrent.TimeUnit

import org.joda.time.Duration
import org.json.JSONException

internal class DurationJsonAdapter(private val timeUnit: TimeUnit) : JsonAdapter<Duration>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Duration? {
        // A JSON null goes to nextNull and gives null; any other non-number token makes nextNull
        // throw.
        return if (reader.peek() == JsonReader.Token.NUMBER) {
            val longValue = reader.nextLong()

            // For example, with SECONDS the number 90 gives a duration of 90000 ms.
            when (timeUnit) {
                TimeUnit.MILLISECONDS -> Duration.millis(longValue)
                TimeUnit.SECONDS -> Duration.standardSeconds(longValue)
                TimeUnit.MINUTES -> Duration.standardMinutes(longValue)
                TimeUnit.HOURS -> Duration.standardHours(longValue)
                TimeUnit.DAYS -> Duration.standardDays(longValue)
                else -> {
                    throw JSONException("${timeUnit.name} is not supported")
                }
            }

        } else {
            reader.nextNull<Duration>()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Duration?) {
        TODO("Not yet implemented")
    }

}
