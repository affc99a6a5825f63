/*
 * Reads and writes SeasonInfo, mapping the JSON key title to the name property and reading
 * recorded through the @AsBoolean adapter, so that a flag sent as a number or a string becomes a
 * Boolean. id is required. The other four properties have defaults, and each clears its own bit in
 * a mask when read. When all four appear, the plain constructor is called; otherwise the cached
 * defaults constructor fills in the missing ones.
 */
package cz.garrolix.android.entities.eventdetail.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.adapter.moshi.AsBoolean
import java.lang.reflect.Constructor

class SeasonInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SeasonInfo>() {
  /**
   * The order fixes the indices used in fromJson: id 0, title 1, number 2, poster 3 and recorded
   * 4, which are also the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "number", "poster", "recorded")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  /**
   * One adapter serves both name and poster; the last argument only labels the property.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "number")

  /**
   * Asking for Boolean with the AsBoolean qualifier returns the adapter registered for that
   * qualifier, such as EnsureBooleanJsonAdapter, instead of the plain Boolean adapter.
   */
  private val booleanAtAsBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AsBoolean()),
      "recorded")

  @Volatile
  private var constructorRef: Constructor<SeasonInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SeasonInfo").append(')') }

  override fun fromJson(reader: JsonReader): SeasonInfo {
    var id: Long? = null
    var name: String? = null
    var number: Int? = null
    var poster: String? = null
    // This starts at the default false; the direct path runs only once bit 4 is cleared, after it
    // has been overwritten, and on the reflective path this value is ignored while bit 4 is set.
    var recorded: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null id fails at once; an absent id fails after endObject.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          number = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          poster = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // If the registered adapter is EnsureBooleanJsonAdapter, a JSON null already reads as
          // false and does not reach this throw.
          recorded = booleanAtAsBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recorded", "recorded", reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 minus 2+4+8+16 = 30, so bits 1 to 4 are cleared and bit 0 is left, since id
    // has no default; an object with only id and title gives 0xfffffffd, so the reflective path
    // supplies a null number, a null poster and a false recorded.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return SeasonInfo(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name,
          number = number,
          poster = poster,
          recorded = recorded as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SeasonInfo> = this.constructorRef ?:
          SeasonInfo::class.java.getDeclaredConstructor(Long::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup must list SeasonInfo's parameter types in order, with number boxed because
          // it is nullable and recorded as a primitive boolean, then the Int mask and the marker,
          // so changing the data class means changing it too.
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          number,
          poster,
          recorded,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SeasonInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    // The name property is written under the key title, the same key it is read from, so a round
    // trip keeps it.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("number")
    nullableIntAdapter.toJson(writer, value_.number)
    writer.name("poster")
    nullableStringAdapter.toJson(writer, value_.poster)
    writer.name("recorded")
    // This goes through the qualified adapter, so the output form is whatever the @AsBoolean
    // adapter writes; EnsureBooleanJsonAdapter writes 1 or 0.
    booleanAtAsBooleanAdapter.toJson(writer, value_.recorded)
    writer.endObject()
  }
}
