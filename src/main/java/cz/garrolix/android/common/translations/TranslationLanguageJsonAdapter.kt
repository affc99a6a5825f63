/*
 * Converts TranslationLanguage to and from a JSON object. Reading stores each known key in a local
 * variable, skips unknown keys and records in a bit mask which defaulted parameters appeared. The
 * mask then decides between calling the constructor directly or calling the synthetic defaults
 * constructor, which is looked up once and cached. Writing always emits all four names.
 */
package cz.garrolix.android.common.translations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Moshi JSON adapter for TranslationLanguage
class TranslationLanguageJsonAdapter(moshi: Moshi) : JsonAdapter<TranslationLanguage>() {
  /**
   * The index of each name here is the number matched in fromJson, so the order must stay in step
   * with those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "pluralForms",
      "pluralFormula")

  /**
   * One String adapter is shared by code, name and pluralFormula.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Uses the boxed Int type so that a JSON null can become a null pluralForms.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pluralForms")

  /**
   * Volatile so that a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TranslationLanguage>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TranslationLanguage").append(')')
    }

  override fun fromJson(reader: JsonReader): TranslationLanguage {
    var code: String? = null
    var name: String? = null
    var pluralForms: Int? = null
    var pluralFormula: String? = null
    reader.beginObject()
    // All bits start set; bits 1, 2 and 3 are cleared when name, pluralForms and pluralFormula are
    // read, and code has no bit because it has no default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pluralForms = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pluralFormula = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff1 only when bits 1 to 3 are all cleared; for example, JSON with only code
    // and name leaves 0xfffffff3 and takes the reflective path.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TranslationLanguage(
          code = code,
          name = name,
          pluralForms = pluralForms,
          pluralFormula = pluralFormula
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TranslationLanguage> = this.constructorRef ?:
          TranslationLanguage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(
          code,
          name,
          pluralForms,
          pluralFormula,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws here, so callers that need nulls must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: TranslationLanguage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("pluralForms")
    nullableIntAdapter.toJson(writer, value_.pluralForms)
    writer.name("pluralFormula")
    nullableStringAdapter.toJson(writer, value_.pluralFormula)
    writer.endObject()
  }
}
