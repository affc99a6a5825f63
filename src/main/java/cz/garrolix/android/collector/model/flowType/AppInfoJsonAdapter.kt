/*
 * Converts AppInfo objects to and from JSON objects for Moshi. fromJson collects keys in any order
 * into nullable locals and skips unknown keys. Only after the object closes does it check that
 * every required property arrived, and then it calls the constructor directly. toJson writes all
 * seven keys in a fixed order. AppInfo declares no defaults, so there is no mask or reflective
 * constructor, and only serial may be absent or null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AppInfo>() {
  /**
   * The index order must match the branches in fromJson, because selectName returns positions in
   * this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "systemVersion",
      "product", "serial", "customization", "isDeviceRooted", "bluetoothRemote")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serial")

  /**
   * A JSON null for either boolean flag is rejected and is never read as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDeviceRooted")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AppInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): AppInfo {
    reader.beginObject()
    var appVersion: String? = null
    var systemVersion: String? = null
    var product: String? = null
    var serial: String? = null
    var customization: String? = null
    var isDeviceRooted: Boolean? = null
    var bluetoothRemote: Boolean? = null
    // Duplicate keys are not rejected; a later value simply overwrites an earlier one in the
    // local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be skipped to leave the reader at the next key.
          reader.skipValue()
        }
        0 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
            "appVersion", reader)
        1 -> systemVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemVersion", "systemVersion",
            reader)
        2 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)
        // serial alone may be null or missing, and in either case it stays null.
        3 -> serial = nullableStringAdapter.fromJson(reader)
        4 -> customization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customization",
            "customization", reader)
        5 -> isDeviceRooted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeviceRooted",
            "isDeviceRooted", reader)
        6 -> bluetoothRemote = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bluetoothRemote",
            "bluetoothRemote", reader)
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after the whole object is read. If several keys are
    // absent, the error names the first one in constructor order, for example appVersion before
    // systemVersion.
    return AppInfo(
        appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
        systemVersion = systemVersion ?: throw Util.missingProperty("systemVersion",
            "systemVersion", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader),
        serial = serial,
        customization = customization ?: throw Util.missingProperty("customization", "customization", reader),
        isDeviceRooted = isDeviceRooted ?: throw Util.missingProperty("isDeviceRooted",
            "isDeviceRooted", reader),
        bluetoothRemote = bluetoothRemote ?: throw Util.missingProperty("bluetoothRemote",
            "bluetoothRemote", reader)
    )
  }

  /**
   * Null is rejected rather than written. serial is still written by name when it is null, and the
   * writer's null handling decides what appears.
   */
  override fun toJson(writer: JsonWriter, value_: AppInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("systemVersion")
    stringAdapter.toJson(writer, value_.systemVersion)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.name("serial")
    nullableStringAdapter.toJson(writer, value_.serial)
    writer.name("customization")
    stringAdapter.toJson(writer, value_.customization)
    writer.name("isDeviceRooted")
    booleanAdapter.toJson(writer, value_.isDeviceRooted)
    writer.name("bluetoothRemote")
    booleanAdapter.toJson(writer, value_.bluetoothRemote)
    writer.endObject()
  }
}
