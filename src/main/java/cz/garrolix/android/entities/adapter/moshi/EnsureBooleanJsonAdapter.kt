package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Reads an @AsBoolean Boolean from a number (0 is false, anything else true), a JSON boolean or
 * the strings "1"/"0"/"true"/"false". A JSON null reads as false. Written as 1 or 0.
 */
class EnsureBooleanJsonAdapter {

    @FromJson
    @AsBoolean
    fun fromJson(reader: JsonReader): Boolean = readAsBoolean(reader) ?: false

    @ToJson
    fun toJson(writer: JsonWriter, @AsBoolean value: Boolean) {
        writer.value(if (value) 1L else 0L)
    }

    companion object {
        /**
         * Shared with EnsureNullableBooleanJsonAdapter. Returns null only for a JSON null.
         */
        internal fun readAsBoolean(reader: JsonReader): Boolean? {
            return when (reader.peek()) {
                JsonReader.Token.NULL -> reader.nextNull<Boolean>()
                JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                JsonReader.Token.NUMBER -> reader.nextDouble() != 0.0
                JsonReader.Token.STRING -> {
                    val text = reader.nextString().trim()
                    when {
                        text.equals("true", ignoreCase = true) -> true
                        text.equals("false", ignoreCase = true) || text.isEmpty() -> false
                        else -> text.toDoubleOrNull()?.let { it != 0.0 }
                            ?: throw JsonDataException("Expected a boolean but was \"$text\" at path ${reader.path}")
                    }
                }
                else -> throw JsonDataException("Expected a boolean but was ${reader.peek()} at path ${reader.path}")
            }
        }
    }
}
