/*
 * Reads and writes Status as a JSON object with the keys status, error and errorMsg. The status
 * value goes through the Boolean adapter that Moshi resolves for the AsBoolean qualifier, and both
 * text fields share one nullable String adapter. fromJson fills local variables in whatever key
 * order arrives and builds Status only after the object ends, so status is the one required key.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "errorMsg")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "isSuccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "error")

  override fun fromJson(reader: JsonReader): Status {
    var isSuccess: Boolean? = null
    var error: String? = null
    var errorDetail: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null status throws unexpectedNull. A status key that never appears is caught
        // later, by missingProperty.
        0 -> isSuccess = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "status", reader)
        // A null value or a missing key leaves error as null; neither throws.
        1 -> error = nullableStringAdapter.fromJson(reader)
        2 -> errorDetail = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys such as extra server fields are skipped, so they do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The order of checks means a present but null status fails at read time, while an absent
    // status fails here.
    return Status(
        isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "status", reader),
        error = error,
        errorDetail = errorDetail
    )
  }

  override fun toJson(writer: JsonWriter, value_: Status?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written on every call, even when error or errorDetail is null.
    writer.beginObject()
    writer.name("status")
    booleanAtAsBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("errorMsg")
    nullableStringAdapter.toJson(writer, value_.errorDetail)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(28) {
    append("GeneratedJsonAdapter(Status)")
  }
}
