/*
 * Reads and writes CategoryList.Category for Moshi. The required id goes through a non-null string
 * adapter and the optional title through a nullable one. Only title has a default, so only its bit
 * in the mask matters when fromJson chooses between the plain constructor and the reflective
 * defaults constructor.
 */
package cz.garrolix.android.entities.homescreen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryList_CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryList.Category>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  /**
   * The third argument only names the property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  @Volatile
  private var constructorRef: Constructor<CategoryList.Category>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CategoryList.Category").append(')') }

  override fun fromJson(reader: JsonReader): CategoryList.Category {
    var id: String? = null
    var title: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // This branch sets no mask bit because id has no default, so an absent id is caught only
        // after the object ends.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          // An explicit null still clears bit 1, so {"id":"a","title":null} takes the plain
          // constructor with title null.
          title = nullableStringAdapter.fromJson(reader)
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
    // For {"id":"a"} bit 1 stays set, so the mask is -1 and the defaults constructor supplies
    // title. A missing id throws on either path.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return CategoryList.Category(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          title = title
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CategoryList.Category> = this.constructorRef ?:
          CategoryList.Category::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          title,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Both keys are always written, and title is passed to the writer as null when it has no value.
   */
  override fun toJson(writer: JsonWriter, value_: CategoryList.Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
