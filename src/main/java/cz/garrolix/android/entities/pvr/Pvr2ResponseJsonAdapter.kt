/*
 * Converts Pvr2Response to and from a JSON object with a required "summary" and an optional
 * "records" list, passing each to adapters from Moshi. Only "records" has a default, so only it
 * has a mask bit. A missing "records" sends the build through the cached reflective constructor,
 * which puts in the empty list.
 */
package cz.garrolix.android.entities.pvr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Pvr2ResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Pvr2Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "records")

  private val pvrSummaryAdapter: JsonAdapter<PvrSummary> = moshi.adapter(PvrSummary::class.java, emptySet(),
      "summary")

  /**
   * A parameterized List type makes Moshi supply an adapter that reads each element with the
   * PvrRecordTempModel adapter.
   */
  private val listOfPvrRecordTempModelAdapter: JsonAdapter<List<PvrRecordTempModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, PvrRecordTempModel::class.java), emptySet(),
      "records")

  @Volatile
  private var constructorRef: Constructor<Pvr2Response>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Pvr2Response").append(')') }

  override fun fromJson(reader: JsonReader): Pvr2Response {
    var summary: PvrSummary? = null
    var records: List<PvrRecordTempModel>? = null
    // Bit 1 stands for records. Bit 0 stays set because summary has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> summary = pvrSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
        1 -> {
          // A JSON null for "records" fails; only an absent key gets the empty default.
          records = listOfPvrRecordTempModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records", "records", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"summary":{...}} alone keeps mask0 at -1 and goes reflective. With "records" present, mask0
    // is 0xfffffffd and the direct call runs.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Pvr2Response(
          summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
          records = records as List<PvrRecordTempModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Pvr2Response> = this.constructorRef ?:
          Pvr2Response::class.java.getDeclaredConstructor(PvrSummary::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // summary is checked before the call, so a missing summary fails on either branch.
      return localConstructor.newInstance(
          summary ?: throw Util.missingProperty("summary", "summary", reader),
          records,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes summary then records, and rejects a null value_.
   */
  override fun toJson(writer: JsonWriter, value_: Pvr2Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    pvrSummaryAdapter.toJson(writer, value_.summary)
    writer.name("records")
    listOfPvrRecordTempModelAdapter.toJson(writer, value_.records)
    writer.endObject()
  }
}
