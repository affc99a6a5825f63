/*
 * Reads and writes AppConfig as JSON through Moshi. fromJson walks the object once: it finds each
 * key's index in options, decodes the value with the adapter for its type and clears that key's
 * bit in a mask, and it skips unknown keys. When all twelve bits are cleared it calls the
 * constructor directly. Any other mask goes through the reflective defaults constructor, so absent
 * keys take the data class defaults. toJson writes the twelve keys in the same order.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to look up the nested adapters once.
 */
class AppConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppConfig>() {
  /**
   * The order is load-bearing: selectName returns a key's position in this list, and the when
   * branches in fromJson match on those positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("statusType", "messageTitle", "messageText", "buttonText", "buttonUrl", "customizationUrl", "pairingImage", "pairingSetupUrl", "pairingMethods", "forgottenPinMethods", "defaultLanguage", "languages")

  /**
   * Nullable, so a JSON null leaves statusType null.
   */
  private val nullableAppConfigStatusAdapter: JsonAdapter<AppConfigStatus?> = moshi.adapter(AppConfigStatus::class.java, emptySet(),
      "statusType")

  /**
   * Shared by all eight nullable string properties, messageTitle through defaultLanguage.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "messageTitle")

  /**
   * Used for pairingMethods and forgottenPinMethods, which may both be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pairingMethods")

  /**
   * Same list type as above but non-null, because languages is non-null in AppConfig. A JSON null
   * for it is rejected in fromJson.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "languages")

  /**
   * Filled by the first read that lacks some key, then reused. Volatile makes the stored reference
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AppConfig>? = null

  /**
   * The capacity 31 is the exact label length: 21 characters of prefix, 9 for the class name and 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AppConfig").append(')') }

  override fun fromJson(reader: JsonReader): AppConfig {
    var statusType: AppConfigStatus? = null
    var messageTitle: String? = null
    var messageText: String? = null
    var buttonText: String? = null
    var buttonUrl: String? = null
    var customizationUrl: String? = null
    var pairingImage: String? = null
    var pairingSetupUrl: String? = null
    var pairingMethods: List<String>? = null
    var forgottenPinMethods: List<String>? = null
    var defaultLanguage: String? = null
    var languages: List<String>? = null
    // -1 has every bit set. Bit i stands for key i of options and is cleared when that key is
    // read, even when its value is null. Only the low twelve bits are used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the list. If a key
      // repeats, its last value wins.
      when (reader.selectName(options)) {
        0 -> {
          statusType = nullableAppConfigStatusAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          messageTitle = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          messageText = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          buttonText = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          buttonUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customizationUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pairingImage = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          pairingSetupUrl = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          pairingMethods = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          forgottenPinMethods = nullableListOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          defaultLanguage = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // An explicit null throws because the property is non-null. An absent key leaves the
          // variable null and its bit set, so the default empty list applies.
          languages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languages", "languages", reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested arrays and objects included, so extra server
          // keys do not break reading.
          reader.skipValue()
        }
      }
    }
    // Fails if the object is not properly closed, before any AppConfig is built.
    reader.endObject()
    // Example: with all twelve keys read, bits 0 to 11 are cleared and the mask is 0xfffff000.
    // With only statusType and languages read it is 0xfffff7fe, so the reflective branch runs. In
    // the direct branch languages was read and non-null, so the cast holds.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return AppConfig(
          statusType = statusType,
          messageTitle = messageTitle,
          messageText = messageText,
          buttonText = buttonText,
          buttonUrl = buttonUrl,
          customizationUrl = customizationUrl,
          pairingImage = pairingImage,
          pairingSetupUrl = pairingSetupUrl,
          pairingMethods = pairingMethods,
          forgottenPinMethods = forgottenPinMethods,
          defaultLanguage = defaultLanguage,
          languages = languages as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AppConfig> = this.constructorRef ?:
          AppConfig::class.java.getDeclaredConstructor(AppConfigStatus::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor found above. Its parameter types must list AppConfig's twelve
          // properties in order, then the int mask and the marker, so any change to AppConfig's
          // properties must change that list.
          this.constructorRef = it }
      // Each set bit in mask0 makes the defaults constructor ignore the value passed at that
      // position and use the property's default. A missing languages key therefore becomes an
      // empty list despite the null passed.
      return localConstructor.newInstance(
          statusType,
          messageTitle,
          messageText,
          buttonText,
          buttonUrl,
          customizationUrl,
          pairingImage,
          pairingSetupUrl,
          pairingMethods,
          forgottenPinMethods,
          defaultLanguage,
          languages,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes each key through the same adapter fromJson uses for it, so the output can be read back
   * by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: AppConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusType")
    nullableAppConfigStatusAdapter.toJson(writer, value_.statusType)
    writer.name("messageTitle")
    nullableStringAdapter.toJson(writer, value_.messageTitle)
    writer.name("messageText")
    nullableStringAdapter.toJson(writer, value_.messageText)
    writer.name("buttonText")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("buttonUrl")
    nullableStringAdapter.toJson(writer, value_.buttonUrl)
    writer.name("customizationUrl")
    nullableStringAdapter.toJson(writer, value_.customizationUrl)
    writer.name("pairingImage")
    nullableStringAdapter.toJson(writer, value_.pairingImage)
    writer.name("pairingSetupUrl")
    nullableStringAdapter.toJson(writer, value_.pairingSetupUrl)
    writer.name("pairingMethods")
    nullableListOfStringAdapter.toJson(writer, value_.pairingMethods)
    writer.name("forgottenPinMethods")
    nullableListOfStringAdapter.toJson(writer, value_.forgottenPinMethods)
    writer.name("defaultLanguage")
    nullableStringAdapter.toJson(writer, value_.defaultLanguage)
    writer.name("languages")
    // languages is non-null, so a list is always written here, possibly empty.
    listOfStringAdapter.toJson(writer, value_.languages)
    writer.endObject()
  }
}
