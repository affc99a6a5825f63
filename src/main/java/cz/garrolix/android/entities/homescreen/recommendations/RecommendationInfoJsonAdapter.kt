/*
 * Reads and writes RecommendationInfo for Moshi. All three properties have defaults, so each key
 * read clears its own mask bit: id is bit 0, title bit 1 and items bit 2. The plain constructor is
 * used only when all three keys came in. Otherwise the mask tells the reflective defaults
 * constructor which properties to fill in.
 */
package cz.garrolix.android.entities.homescreen.recommendations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendationInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendationInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "items")

  /**
   * Shared by id and title; the "id" name only labels error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Converting each element is left to whatever adapter Moshi resolves for RecommendationItem.
   */
  private val listOfRecommendationItemAdapter: JsonAdapter<List<RecommendationItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, RecommendationItem::class.java), emptySet(),
      "items")

  @Volatile
  private var constructorRef: Constructor<RecommendationInfo>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RecommendationInfo").append(')') }

  override fun fromJson(reader: JsonReader): RecommendationInfo {
    var id: String? = null
    var title: String? = null
    var items: List<RecommendationItem>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Unlike id and title, items may be absent but not null: an explicit null throws.
          items = listOfRecommendationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The target 0xfffffff8 has bits 0 to 2 cleared. For {"items":[]} the mask is 0xfffffffb, so
    // bits 0 and 1 stay set and the defaults constructor gives id and title their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return RecommendationInfo(
          id = id,
          title = title,
          items = items as List<RecommendationItem>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RecommendationInfo> = this.constructorRef ?:
          RecommendationInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask passed here must line up bit by bit with the parameter order id, title, items.
      return localConstructor.newInstance(
          id,
          title,
          items,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes all three keys in declaration order, passing any null id or title to the writer as
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    listOfRecommendationItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
