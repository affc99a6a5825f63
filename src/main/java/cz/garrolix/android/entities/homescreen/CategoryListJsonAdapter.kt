/*
 * Converts CategoryList to and from JSON through Moshi. fromJson reads the one key "categories"
 * with a list adapter that Moshi builds around the Category adapter. It records in a bit mask
 * whether that defaulted key appeared, and from the mask picks either the plain constructor or the
 * defaults constructor. toJson always writes the key.
 */
package cz.garrolix.android.entities.homescreen

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CategoryList>() {
  /**
   * The index order here must match the branches of fromJson: "categories" is 0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories")

  private val listOfCategoryAdapter: JsonAdapter<List<CategoryList.Category>> = moshi.adapter(Types.newParameterizedType(List::class.java, CategoryList.Category::class.java), emptySet(),
      "categories")

  /**
   * The defaults constructor is looked up by reflection on first need and then kept. It is
   * volatile so that a lookup stored on one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryList>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CategoryList").append(')') }

  override fun fromJson(reader: JsonReader): CategoryList {
    var categories: List<CategoryList.Category>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is rejected rather than replaced by the default, and a repeated key
          // simply overwrites the earlier list.
          categories = listOfCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask starts at -1, with all bits set, and reading the key clears bit 0. For {} the mask
    // stays -1, so the defaults constructor gets bit 0 set and fills in the empty list.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return CategoryList(
          categories = categories as List<CategoryList.Category>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CategoryList> = this.constructorRef ?:
          CategoryList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          categories,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CategoryList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfCategoryAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }
}
