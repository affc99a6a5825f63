/*
 * Converts IpGenre to and from a JSON object with keys "id" and "name", and skips unknown keys. A
 * value that is present must be a non-null string. "id" must also be present, but an absent "name"
 * is left to IpGenre's constructor default, which is reached through a cached reflective
 * constructor.
 */
package cz.garrolix.android.entities.playbase

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IpGenreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IpGenre>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Cached after the first reflective lookup and volatile so other threads see it; threads that
   * race only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IpGenre>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("IpGenre").append(')') }

  override fun fromJson(reader: JsonReader): IpGenre {
    var id: String? = null
    var name: String? = null
    // All bits start set, and a cleared bit marks a defaulted parameter that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a key that is present fails here, not later as a missing property.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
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
    // Equal only when "name" was read. For example, {"id":"7"} leaves mask0 at -1 and takes the
    // reflective branch, where the constructor fills in name's default.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return IpGenre(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<IpGenre> = this.constructorRef ?:
          IpGenre::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IpGenre?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
