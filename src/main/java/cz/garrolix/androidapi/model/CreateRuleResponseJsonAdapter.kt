/*
 * Converts CreateRuleResponse to and from a JSON object holding one Long field, ruleId. When
 * reading, names are matched against a one-entry option table. ruleId is decoded with Moshi's
 * primitive Long adapter, and every other name is skipped along with its value. Writing emits
 * ruleId alone. A null ruleId throws unexpectedNull, and an object without it throws
 * missingProperty, so no default id is ever produced.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier", "CanBeParameter", "GrazieInspection", "SpellCheckingInspection")
public class CreateRuleResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateRuleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ruleId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
      emptySet(), "ruleId")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CreateRuleResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CreateRuleResponse {
    var ruleId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If ruleId appears more than once, the last value read is kept.
      when (reader.selectName(options)) {
        0 -> ruleId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleId", "ruleId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CreateRuleResponse(
        ruleId = ruleId ?: throw Util.missingProperty("ruleId", "ruleId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreateRuleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ruleId")
    longAdapter.toJson(writer, value_.ruleId)
    writer.endObject()
  }
}
