/*
 * Turns a pairing reply JSON object into a PairDeviceResponse and back. Only "status" is required:
 * it is read through the AsBoolean-qualified Boolean adapter and must be present and non-null.
 * deviceId, deviceType, error and errorMsg may be missing or null. There is no default handling,
 * so the constructor is called directly once the object has been read.
 */
package cz.garrolix.android.entities.pairing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

class PairDeviceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PairDeviceResponse>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is status and 4 is errorMsg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "deviceId", "deviceType", "error", "errorMsg")

  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "status")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "deviceId")

  /**
   * Shared by deviceType, error and errorMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "deviceType")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PairDeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): PairDeviceResponse {
    var status: Boolean? = null
    var deviceId: Long? = null
    var deviceType: String? = null
    var error: String? = null
    var errorMsg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null status throws unexpectedNull here; an absent one throws missingProperty
        // after endObject.
        0 -> status = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        1 -> deviceId = nullableLongAdapter.fromJson(reader)
        2 -> deviceType = nullableStringAdapter.fromJson(reader)
        3 -> error = nullableStringAdapter.fromJson(reader)
        4 -> errorMsg = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue skips nested objects or arrays whole, so unknown members of any shape are
          // passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PairDeviceResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        deviceId = deviceId,
        deviceType = deviceType,
        error = error,
        errorMsg = errorMsg
    )
  }

  override fun toJson(writer: JsonWriter, value_: PairDeviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    // The Kotlin names equal the JSON names, so what toJson writes, fromJson reads back unchanged.
    booleanAtAsBooleanAdapter.toJson(writer, value_.status)
    writer.name("deviceId")
    nullableLongAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceType")
    nullableStringAdapter.toJson(writer, value_.deviceType)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("errorMsg")
    nullableStringAdapter.toJson(writer, value_.errorMsg)
    writer.endObject()
  }
}
