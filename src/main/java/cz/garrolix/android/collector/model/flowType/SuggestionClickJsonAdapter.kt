/*
 * Reads and writes SuggestionClick as a JSON object with four required keys, using non-null
 * string, int and long adapters taken from the given Moshi instance. fromJson fills nullable
 * locals while reading keys in any order. It fails at once on an explicit JSON null and, once the
 * object is closed, on any key that never appeared. toJson writes all four keys in a fixed order
 * and rejects a null value.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestionClickJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SuggestionClick>() {
  /**
   * The order of these names sets the indexes 0 to 3 used in fromJson, so reordering them means
   * renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestion_id", "result_id",
      "position", "time_to_action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "suggestionId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "position")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "timeToAction")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SuggestionClick").append(')')
    }

  override fun fromJson(reader: JsonReader): SuggestionClick {
    var suggestionId: String? = null
    var resultId: String? = null
    var position: Int? = null
    var timeToAction: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present but holds null throws here straight away. For example,
        // {"suggestion_id":null} fails before the missing-key checks are reached.
        0 -> suggestionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestionId",
            "suggestion_id", reader)
        1 -> resultId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultId",
            "result_id", reader)
        2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        3 -> timeToAction = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeToAction",
            "time_to_action", reader)
        -1 -> {
          // Unknown keys are skipped whole, so extra fields never cause an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only here, after endObject. For example,
    // {"suggestion_id":"a","result_id":"b","position":2} fails on time_to_action.
    return SuggestionClick(
      suggestionId = suggestionId ?: throw Util.missingProperty("suggestionId", "suggestion_id",
          reader),
      resultId = resultId ?: throw Util.missingProperty("resultId", "result_id", reader),
      position = position ?: throw Util.missingProperty("position", "position", reader),
      timeToAction = timeToAction ?: throw Util.missingProperty("timeToAction", "time_to_action",
          reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SuggestionClick?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestion_id")
    stringAdapter.toJson(writer, value_.suggestionId)
    writer.name("result_id")
    stringAdapter.toJson(writer, value_.resultId)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("time_to_action")
    longAdapter.toJson(writer, value_.timeToAction)
    writer.endObject()
  }
}
