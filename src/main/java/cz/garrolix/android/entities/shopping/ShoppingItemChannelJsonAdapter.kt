/*
 * Converts ShoppingItemChannel to and from JSON with Moshi, handing each field to a per-type
 * adapter obtained once when the adapter is built. fromJson reads the object's keys in any order
 * into local variables and records in a bit mask whether the defaultable audio field appeared. It
 * then builds the instance either through the regular constructor or through a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes all ten keys back in
 * a fixed order. A JSON null for a non-null field, or a missing required key, raises an error
 * through Util.
 */
package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShoppingItemChannelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShoppingItemChannel>() {
  /**
   * The order of these keys sets the indexes that selectName returns in fromJson, so 0 is name and
   * 9 is bigIcon. Reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "type", "group", "description", "ott", "hd", "timeshift", "audio", "icon",
      "bigIcon")

  /**
   * Shared by name, description, icon and bigIcon. fromJson still checks each result for null,
   * because a JSON null passes through the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val channelTypeAdapter: JsonAdapter<ShoppingItemChannel.ChannelType> =
      moshi.adapter(ShoppingItemChannel.ChannelType::class.java, emptySet(), "type")

  /**
   * Same String type as stringAdapter but declared nullable. It is used for group, which is stored
   * as read without a null check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "group")

  /**
   * Shared by ott and hd.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "ott")

  private val timeShiftAdapter: JsonAdapter<ShoppingItemChannel.TimeShift> =
      moshi.adapter(ShoppingItemChannel.TimeShift::class.java, emptySet(), "timeshift")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "audio")

  @Volatile
  private var constructorRef: Constructor<ShoppingItemChannel>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ShoppingItemChannel").append(')') }

  override fun fromJson(reader: JsonReader): ShoppingItemChannel {
    var name: String? = null
    var type: ShoppingItemChannel.ChannelType? = null
    var group: String? = null
    var description: String? = null
    var ott: Boolean? = null
    var hd: Boolean? = null
    var timeshift: ShoppingItemChannel.TimeShift? = null
    var audio: Map<String, String>? = null
    var icon: String? = null
    var bigIcon: String? = null
    // Starts with every bit set, meaning every defaultable parameter takes its default. Only bit
    // 7, for audio, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> type = channelTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> group = nullableStringAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        4 -> ott = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ott", "ott", reader)
        5 -> hd = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hd", "hd", reader)
        6 -> timeshift = timeShiftAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timeshift", "timeshift", reader)
        7 -> {
          // Stored even when the JSON value is null, so an explicit null replaces the default.
          audio = nullableMapOfStringStringAdapter.fromJson(reader)
          // Clear bit 7 so "audio" counts as explicitly set and not defaulted
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> icon = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("icon", "icon", reader)
        9 -> bigIcon = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bigIcon", "bigIcon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the key and skipValue drops its whole value, including nested objects
          // or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 7 cleared is 0xffffff7f, which is -129. That means audio was present, every
    // argument is known, and the plain constructor is used.
    if (mask0 == -129) {
        return ShoppingItemChannel(name ?: throw Util.missingProperty("name", "name",
            reader), type ?:
            throw Util.missingProperty("type", "type", reader), group,
            description ?: throw Util.missingProperty("description", "description",
            reader), ott ?: throw Util.missingProperty("ott", "ott", reader),
            hd ?: throw Util.missingProperty("hd", "hd", reader),
            timeshift ?: throw Util.missingProperty("timeshift", "timeshift", reader),
            audio, icon ?: throw Util.missingProperty("icon",
            "icon", reader), bigIcon ?: throw Util.missingProperty("bigIcon", "bigIcon",
            reader))
    } else {
        // Reached only when audio was absent. Bit 7 is still set, so the defaults constructor
        // fills in audio's default.
        val mask1 = mask0
        var localConstructor: Constructor<ShoppingItemChannel>? = constructorRef
        if (localConstructor == null) {
            // The parameter list is the ten properties in declaration order, followed by the int
            // mask and the marker type, matching Kotlin's synthetic defaults constructor.
            localConstructor = ShoppingItemChannel::class.java.getDeclaredConstructor(String::class.java,
                ShoppingItemChannel.ChannelType::class.java, String::class.java,
                String::class.java, Boolean::class.java, Boolean::class.java,
                ShoppingItemChannel.TimeShift::class.java, Map::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }

        // Twelve slots: ten properties, the mask and the marker, which is passed as null.
        val args: Array<Any?> = arrayOfNulls<Any>(12)
        args[0] = name ?: throw Util.missingProperty("name", "name", reader)
        args[1] = type ?: throw Util.missingProperty("type", "type", reader)
        args[2] = group
        args[3] = description ?:
            throw Util.missingProperty("description", "description", reader)
        args[4] = ott ?: throw Util.missingProperty("ott", "ott", reader)
        args[5] = hd ?: throw Util.missingProperty("hd", "hd", reader)
        args[6] = timeshift ?: throw Util.missingProperty("timeshift", "timeshift",
            reader)
        args[7] = audio
        args[8] = icon ?: throw Util.missingProperty("icon", "icon", reader)
        args[9] = bigIcon ?: throw Util.missingProperty("bigIcon", "bigIcon", reader)
        args[10] = mask1
        args[11] = null
        // Never null here, because the lookup above assigns it whenever the cache was empty.
        return localConstructor!!.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShoppingItemChannel?) {
    // A null value is rejected rather than written; callers that need nulls must use nullSafe().
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      // Keys are written in the same order as options. group and audio go through the nullable
      // adapters.
      writer.beginObject()
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("type")
      channelTypeAdapter.toJson(writer, value_.type)
      writer.name("group")
      nullableStringAdapter.toJson(writer, value_.group)
      writer.name("description")
      stringAdapter.toJson(writer, value_.description)
      writer.name("ott")
      booleanAdapter.toJson(writer, value_.ott)
      writer.name("hd")
      booleanAdapter.toJson(writer, value_.hd)
      writer.name("timeshift")
      timeShiftAdapter.toJson(writer, value_.timeshift)
      writer.name("audio")
      nullableMapOfStringStringAdapter.toJson(writer, value_.audio)
      writer.name("icon")
      stringAdapter.toJson(writer, value_.icon)
      writer.name("bigIcon")
      stringAdapter.toJson(writer, value_.bigIcon)
      writer.endObject()
    }
  }
}
