/*
 * Lets an enum class name a fallback constant for JSON values that match none of its constants.
 * The factory hands out a FallbackEnumJsonAdapter only for an unqualified enum type that carries
 * the annotation. The adapter maps each constant to its @Json name or its plain name, matches
 * incoming strings by their position in that list, and writes a constant back by its ordinal. For
 * example, with constants A (@Json "a") and B and fallback "B", the input "a" reads as A, while
 * "x" or 5 reads as B.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

/**
 * Put on an enum class: a JSON value that matches no constant reads as the constant called [name]
 * instead of failing. Constants keep their @Json names.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FallbackEnum(val name: String) {

    companion object {
        @JvmField
        val ADAPTER_FACTORY: JsonAdapter.Factory = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // A qualified type is left to the adapters for that qualifier.
                if (annotations.isNotEmpty()) return null
                val rawType = Types.getRawType(type)
                if (!rawType.isEnum) return null
                val fallbackEnum = rawType.getAnnotation(FallbackEnum::class.java) ?: return null
                @Suppress("UNCHECKED_CAST")
                return FallbackEnumJsonAdapter(rawType as Class<out Enum<*>>, fallbackEnum.name).nullSafe()
            }
        }
    }
}

internal class FallbackEnumJsonAdapter<T : Enum<*>>(
    private val enumType: Class<T>,
    fallbackName: String
) : JsonAdapter<T>() {
    private val constants: Array<T> = enumType.enumConstants
    /**
     * enumConstants is in ordinal order, so nameStrings[i] belongs to constants[i], and toJson can
     * index by ordinal.
     */
    private val nameStrings: Array<String> = constants.map { constant ->
        enumType.getField(constant.name).getAnnotation(Json::class.java)?.name
            ?.takeIf { it != Json.UNSET_NAME } ?: constant.name
    }.toTypedArray()
    private val options: JsonReader.Options = JsonReader.Options.of(*nameStrings)
    /**
     * first throws when the annotation names no constant, so a wrong name fails when the adapter
     * is built, not while reading.
     */
    private val fallback: T = constants.first { it.name == fallbackName }

    override fun fromJson(reader: JsonReader): T {
        if (reader.peek() == JsonReader.Token.STRING) {
            // selectString consumes the string only when it matches, and returns an index that
            // lines up with constants; on -1 the string is still unread, so skipValue can consume
            // it.
            val index = reader.selectString(options)
            if (index != -1) return constants[index]
        }
        // Unknown text or a value of another kind is consumed and replaced by the fallback.
        reader.skipValue()
        return fallback
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        writer.value(value?.let { nameStrings[it.ordinal] })
    }

    override fun toString(): String = "FallbackEnumJsonAdapter(${enumType.name})"
}
