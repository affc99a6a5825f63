/*
 * Turns a comma-separated string of language codes into a list of Locale for fields marked
 * @StringsToLocales, mapping two three-letter codes to their two-letter forms.
 */
package cz.garrolix.android.entities.adapter.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

import java.util.Locale

import org.json.JSONException

internal class StringsToLocalesJsonAdapter {

    @FromJson @StringsToLocales
    fun fromJson(reader: JsonReader): List<Locale> {
        return when (reader.peek()) {
            JsonReader.Token.STRING -> {
                // Parts are not trimmed, so " en" keeps its space; an empty string splits into one
                // empty part and gives one Locale("").
                reader.nextString()
                    .split(",")
                    .map {
                        val locale: String
                        when {
                            // For example, "cze,slo,en" gives locales cs, sk and en.
                            it == "cze" -> {
                                locale = "cs"
                            }
                            it == "slo" -> {
                                locale = "sk"
                            }
                            else -> {
                                locale = it
                            }
                        }

                        Locale(locale)
                    }
                    .toList()
            }
            // The null token must still be consumed, or the reader would stay on it.
            JsonReader.Token.NULL -> {
                reader.skipValue()
                emptyList()
            }
            else -> {
                throw JSONException("@StringsToLocales can be made only from string")
            }
        }
    }

    @ToJson
    fun toJson(@StringsToLocales locales: List<Locale>): String {
        // not implemented
        throw JSONException("Not implemented")
    }
}
