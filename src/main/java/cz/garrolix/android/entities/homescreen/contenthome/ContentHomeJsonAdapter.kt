/*
 * Converts ContentHome to and from JSON for Moshi using one key, "favoriteChannels", a list of
 * channel id strings. fromJson clears bit 0 of a mask when the key is read. It uses that mask to
 * choose the plain constructor or the reflective one that applies the empty-list default. toJson
 * writes the list back under the same key.
 */
package cz.garrolix.android.entities.homescreen.contenthome

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentHomeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentHome>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favoriteChannels")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "favoriteChannels")

  /**
   * Kept after the first reflective lookup, so later objects without the key skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ContentHome>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ContentHome").append(')') }

  override fun fromJson(reader: JsonReader): ContentHome {
    var favoriteChannels: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null here throws instead of falling back to the empty default, so a null list fails
          // the whole parse.
          favoriteChannels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favoriteChannels", "favoriteChannels", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key for any
          // unknown field.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key present the mask is 0xfffffffe and the list is passed directly. The cast only
    // drops nullability, because the null case has already thrown above.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return ContentHome(
          favoriteChannels = favoriteChannels as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ContentHome> = this.constructorRef ?:
          ContentHome::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          favoriteChannels,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentHome?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favoriteChannels")
    listOfStringAdapter.toJson(writer, value_.favoriteChannels)
    writer.endObject()
  }
}
