/*
 * Reads and writes a MarketingMessage as a JSON object and keeps the data class's defaults for
 * members the JSON leaves out. fromJson gathers each member into a local and records in mask0
 * which defaulted parameters were seen. If all of them were seen, it calls the plain constructor;
 * otherwise it calls a constructor that takes the mask and fills the unseen ones with their
 * declared defaults. That second constructor is found by reflection once and kept in
 * constructorRef. toJson writes all ten members every time, in a fixed order.
 */
package cz.garrolix.android.entities.marketing_messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class MarketingMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MarketingMessage>() {
  /**
   * Order matters here. The index of a name is the when branch that handles it, and bit n of mask0
   * belongs to index n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "headline", "message", "image", "thumbnail", "qrCode", "link", "closable", "displayDuration", "read")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  /**
   * Both closable and read go through the Moshi adapter qualified with AsBoolean, not the plain
   * Boolean one. The JSON name of isClosable is "closable".
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "isClosable")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "displayDuration")

  @Volatile
  private var constructorRef: Constructor<MarketingMessage>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MarketingMessage").append(')') }

  override fun fromJson(reader: JsonReader): MarketingMessage {
    var id: Long? = null
    var headline: String? = null
    var message: String? = null
    var image: String? = null
    var thumbnail: String? = null
    var qrCode: String? = null
    var link: String? = null
    // false is only a placeholder. If "closable" is absent, its mask bit stays set and the data
    // class's default of true is used instead.
    var isClosable: Boolean? = false
    var displayDuration: Long? = null
    var read: Boolean? = false
    // Starts with every bit set, and each defaulted member found clears its own bit. id has no
    // default, so bit 0 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          headline = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          image = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          qrCode = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          link = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // A JSON null for closable or read is rejected rather than replaced by the default,
          // because the Kotlin property is non-null.
          isClosable = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClosable", "closable", reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          displayDuration = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          read = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read", reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1 to 9 cleared with bit 0 still set gives 0xfffffc01. For example, a message without
    // "read" keeps bit 9, so mask0 is 0xfffffe01 and the reflective path runs.
    if (mask0 == 0xfffffc01.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return MarketingMessage(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          headline = headline,
          message = message,
          image = image,
          thumbnail = thumbnail,
          qrCode = qrCode,
          link = link,
          isClosable = isClosable as Boolean,
          displayDuration = displayDuration,
          read = read as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MarketingMessage> = this.constructorRef ?:
          MarketingMessage::class.java.getDeclaredConstructor(Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.java, Long::class.javaObjectType, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which arguments to ignore: with bit 7 set, the false in
      // isClosable is replaced by true. A missing id throws before the call is made.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          headline,
          message,
          image,
          thumbnail,
          qrCode,
          link,
          isClosable,
          displayDuration,
          read,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarketingMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("headline")
    nullableStringAdapter.toJson(writer, value_.headline)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value_.thumbnail)
    writer.name("qrCode")
    nullableStringAdapter.toJson(writer, value_.qrCode)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    // The Kotlin name isClosable is written under the JSON name "closable", matching what fromJson
    // reads.
    writer.name("closable")
    booleanAtAsBooleanAdapter.toJson(writer, value_.isClosable)
    writer.name("displayDuration")
    nullableLongAdapter.toJson(writer, value_.displayDuration)
    writer.name("read")
    booleanAtAsBooleanAdapter.toJson(writer, value_.read)
    writer.endObject()
  }
}
