/*
 * Converts VodCategoryGroupsResponse to and from JSON with Moshi and hands the groups list to a
 * nested list adapter. fromJson tracks in a bit mask whether groups was read, then picks the plain
 * or the defaults constructor.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import cz.garrolix.android.entities.vod.VodCategoryGroup
import java.lang.reflect.Constructor

@Suppress("unused")
class VodCategoryGroupsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VodCategoryGroupsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  private val mutableListOfVodCategoryGroupAdapter: JsonAdapter<MutableList<VodCategoryGroup>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, VodCategoryGroup::class.java),
      emptySet(), "groups")

  @Volatile
  private var constructorRef: Constructor<VodCategoryGroupsResponse>? = null

  override fun fromJson(reader: JsonReader): VodCategoryGroupsResponse {
    var groups: MutableList<VodCategoryGroup>? = null
    // All bits start set, and clearing bit 0 marks groups as present, so a missing field leaves
    // mask0 at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for groups throws here rather than falling back to the empty
          // default.
          groups = mutableListOfVodCategoryGroupAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("groups", "groups", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when groups was read: -1 with bit 0 cleared gives -2, which allows the
    // direct constructor call.
    if (mask0 == 0x00000001.inv()) {
      return VodCategoryGroupsResponse(
        groups = groups as MutableList<VodCategoryGroup>
      )
    }
    // The constructor is found once by reflection and cached in the volatile field, so concurrent
    // first calls may each repeat the lookup.
    val localConstructor: Constructor<VodCategoryGroupsResponse> = this.constructorRef ?:
        VodCategoryGroupsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask keeps bit 0 set, so the Kotlin defaults constructor ignores the null groups and
    // uses an empty list.
    return localConstructor.newInstance(
      groups,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: VodCategoryGroupsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    mutableListOfVodCategoryGroupAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VodCategoryGroupsResponse").append(')') }
}
