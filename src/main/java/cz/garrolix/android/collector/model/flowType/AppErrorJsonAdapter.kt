/*
 * Converts AppError objects to and from JSON objects for Moshi, with one key per constructor
 * parameter. fromJson reads keys in any order into nullable locals, matching names through the
 * options table, and then builds the object; toJson writes all eight keys in a fixed order. A
 * bitmask records which of deviceVersion, product and profile were read. It then picks between the
 * plain constructor and a cached reflective constructor that fills in defaults for the absent
 * ones.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppErrorJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AppError>() {
  /**
   * The positions here are the indices that selectName returns, so reordering these names without
   * renumbering the branches in fromJson would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "level", "appVersion",
      "customization", "deviceVersion", "product", "callstack", "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "callstack")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "profile")

  /**
   * Holds the defaults constructor after its first lookup. It is volatile so a value stored by one
   * thread is seen by others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AppError>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AppError").append(')')
    }

  override fun fromJson(reader: JsonReader): AppError {
    // Starts with every bit set. Reading deviceVersion, product or profile clears bit 0x10, 0x20
    // or 0x80, so the mask shows which of those keys appeared.
    var _mask = -1
    reader.beginObject()
    var error: String? = null
    var level: String? = null
    var appVersion: String? = null
    var customization: String? = null
    var deviceVersion: String? = null
    var product: String? = null
    var callstack: String? = null
    var profile: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a non-null property fails here with unexpectedNull, while a
        // key that never appears is caught later by missingProperty.
        0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        1 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)
        2 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
            "appVersion", reader)
        3 -> customization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customization", "customization",
            reader)
        4 -> {
          deviceVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceVersion",
              "deviceVersion", reader)
          _mask = _mask and 0x00000010.inv()
        }
        5 -> {
          product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product",
              reader)
          _mask = _mask and (0x00000020 as Int).inv()
        }
        // callstack accepts null and leaves the mask unchanged.
        6 -> callstack = nullableStringAdapter.fromJson(reader)
        7 -> {
          profile = nullableIntAdapter.fromJson(reader)
          _mask = _mask and (0x00000080 as Int).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF4F is -1 with only 0x10, 0x20 and 0x80 cleared, meaning all three tracked keys were
    // read. In that case the casts below cannot fail and the ordinary constructor is enough.
    if (_mask == 0xFFFFFF4F.toInt()) {
      return AppError(
          error = error ?: throw Util.missingProperty("error", "error", reader),
          level = level ?: throw Util.missingProperty("level", "level", reader),
          appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
          customization = customization ?: throw Util.missingProperty("customization", "customization", reader),
          deviceVersion = deviceVersion as String,
          product = product as String,
          callstack = callstack,
          profile = profile
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AppError::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask and a null marker go last to match the synthetic constructor's signature. Set
      // bits tell it which parameters to replace with their defaults; for example, a missing
      // product leaves 0x20 set.
      return localConstructor.newInstance(
          error ?: throw Util.missingProperty("error", "error", reader),
          level ?: throw Util.missingProperty("level", "level", reader),
          appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
          customization ?: throw Util.missingProperty("customization", "customization", reader),
          deviceVersion,
          product,
          callstack,
          profile,
          _mask,
          null
      )
    }
  }

  /**
   * Null is rejected rather than written, so callers that need nullable output must wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AppError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value_.appVersion)
    writer.name("customization")
    stringAdapter.toJson(writer, value_.customization)
    writer.name("deviceVersion")
    stringAdapter.toJson(writer, value_.deviceVersion)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.name("callstack")
    nullableStringAdapter.toJson(writer, value_.callstack)
    writer.name("profile")
    nullableIntAdapter.toJson(writer, value_.profile)
    writer.endObject()
  }
}
