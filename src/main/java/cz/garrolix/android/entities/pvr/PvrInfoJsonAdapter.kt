/*
 * Converts PvrInfo to and from a JSON object with two required lists, "records" of PvrInfo.Record
 * and "rules" of PvrInfo.Rule, and skips any other key. With no defaults there is no mask or
 * reflective constructor.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PvrInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PvrInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("records", "rules")

  /**
   * Element adapters for the nested types come from Moshi through these parameterized List types.
   */
  private val listOfRecordAdapter: JsonAdapter<List<PvrInfo.Record>> = moshi.adapter(Types.newParameterizedType(List::class.java, PvrInfo.Record::class.java), emptySet(),
      "records")

  private val listOfRuleAdapter: JsonAdapter<List<PvrInfo.Rule>> = moshi.adapter(Types.newParameterizedType(List::class.java, PvrInfo.Rule::class.java), emptySet(),
      "rules")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PvrInfo").append(')') }

  /**
   * An empty array is accepted for either list; only a JSON null or an absent key fails.
   */
  override fun fromJson(reader: JsonReader): PvrInfo {
    var records: List<PvrInfo.Record>? = null
    var rules: List<PvrInfo.Rule>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> records = listOfRecordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records", "records", reader)
        1 -> rules = listOfRuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules", "rules", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both checks run here, after the whole object is read, so {"records":[]} fails naming
    // "rules".
    return PvrInfo(
        records = records ?: throw Util.missingProperty("records", "records", reader),
        rules = rules ?: throw Util.missingProperty("rules", "rules", reader)
    )
  }

  /**
   * Writes records then rules, each through its list adapter, and rejects a null value_.
   */
  override fun toJson(writer: JsonWriter, value_: PvrInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("records")
    listOfRecordAdapter.toJson(writer, value_.records)
    writer.name("rules")
    listOfRuleAdapter.toJson(writer, value_.rules)
    writer.endObject()
  }
}
