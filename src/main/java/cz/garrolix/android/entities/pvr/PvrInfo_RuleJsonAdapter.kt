/*
 * Reads and writes a Rule as a JSON object with the keys id, type, disabled and mdbTitle. fromJson
 * fills nullable locals while it walks the object and ignores keys it does not know. After
 * endObject it requires id, type and disabled, and it leaves mdbTitle null when that key is
 * missing or null. toJson writes the same four keys back in that order. disabled uses the adapter
 * Moshi resolves for the AsBoolean qualifier.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class PvrInfo_RuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrInfo.Rule>() {
  /**
   * selectName returns these positions: id 0, type 1, disabled 2, mdbTitle 3, and -1 for any
   * unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "disabled",
      "mdbTitle")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(AsBoolean()), "disabled")

  /**
   * Uses the boxed Long type so that a JSON null decodes to null instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "mdbTitle")

  override fun toString(): String = "GeneratedJsonAdapter(PvrInfo.Rule)"

  override fun fromJson(reader: JsonReader): PvrInfo.Rule {
    var id: Long? = null
    var type: String? = null
    var disabled: Boolean? = null
    var mdbTitle: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key given as null throws unexpectedNull at once; a missing one is reported
        // only after the whole object has been read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> disabled = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("disabled", "disabled", reader)
        // mdbTitle has no null check, so it stays null when the key is absent.
        3 -> mdbTitle = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped together with its name so that the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value because the loop overwrites the local each time.
    return PvrInfo.Rule(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        disabled = disabled ?: throw Util.missingProperty("disabled", "disabled", reader),
        mdbTitle = mdbTitle
    )
  }

  /**
   * A null Rule throws at once; the message points callers to nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: PvrInfo.Rule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("disabled")
    booleanAtAsBooleanAdapter.toJson(writer, value_.disabled)
    writer.name("mdbTitle")
    nullableLongAdapter.toJson(writer, value_.mdbTitle)
    writer.endObject()
  }
}
