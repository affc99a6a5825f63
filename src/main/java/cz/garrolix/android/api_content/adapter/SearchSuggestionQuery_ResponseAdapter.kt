/*
 * Converts the JSON response of SearchSuggestionQuery into its Kotlin model and back. Adapters
 * nest as Data, SearchSuggestions, List and Flag, and each fromJson delegates the matching field
 * to the next adapter down. In SearchSuggestions the "list" field is a JSON array, and each
 * element becomes one SearchSuggestionQuery.List. None of these adapters rewinds, so every nested
 * object uses unbuffered obj(). text, type and the top-level fields are required and throw
 * NullPointerException when missing. flag may be null.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import cz.garrolix.android.api_content.SearchSuggestionQuery

object SearchSuggestionQuery_ResponseAdapter {
    object Data : Adapter<SearchSuggestionQuery.Data> {
        /**
         * The full kotlin.collections.List type is spelled out because the nested object named
         * List below hides the standard one inside this scope.
         */
        val RESPONSE_NAMES: kotlin.collections.List<String> = listOf("searchSuggestions")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionQuery.Data {
            var _searchSuggestions: SearchSuggestionQuery.SearchSuggestions? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Unbuffered obj() suffices because SearchSuggestions does not rewind the
                    // reader.
                    0 -> _searchSuggestions = SearchSuggestions.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SearchSuggestionQuery.Data(
            _searchSuggestions!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionQuery.Data) {
            writer.name("searchSuggestions")
            SearchSuggestions.obj().toJson(writer, customScalarAdapters, value.searchSuggestions)
        }
    }

    object SearchSuggestions : Adapter<SearchSuggestionQuery.SearchSuggestions> {
        val RESPONSE_NAMES: kotlin.collections.List<String> = listOf("list")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionQuery.SearchSuggestions {
            var list: kotlin.collections.List<SearchSuggestionQuery.List>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Reads a JSON array and applies the List adapter to each element; an empty
                    // array gives an empty list, while a missing field fails at the !! below.
                    0 -> list = List.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SearchSuggestionQuery.SearchSuggestions(
            list!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionQuery.SearchSuggestions) {
            writer.name("list")
            List.obj().list().toJson(writer, customScalarAdapters, value.list)
        }
    }

    /**
     * Adapter for one suggestion element, not a collection, despite its name.
     */
    object List : Adapter<SearchSuggestionQuery.List> {
        val RESPONSE_NAMES: kotlin.collections.List<String> = listOf("text", "flag")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionQuery.List {
            var text: String? = null
            var flag: SearchSuggestionQuery.Flag? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() turns a JSON null flag into a Kotlin null instead of calling
                    // Flag.fromJson.
                    1 -> flag = Flag.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A suggestion without "text" throws NullPointerException here.
            return SearchSuggestionQuery.List(
            text!!,
            flag
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionQuery.List) {
            writer.name("text")
            StringAdapter.toJson(writer, customScalarAdapters, value.text)
            writer.name("flag")
            // The "flag" key is always written, as null when the value has no flag.
            Flag.obj().nullable().toJson(writer, customScalarAdapters, value.flag)
        }
    }

    object Flag : Adapter<SearchSuggestionQuery.Flag> {
        val RESPONSE_NAMES: kotlin.collections.List<String> = listOf("type")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionQuery.Flag {
            var type: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A flag object without "type" throws NullPointerException here.
            return SearchSuggestionQuery.Flag(
            type!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionQuery.Flag) {
            writer.name("type")
            StringAdapter.toJson(writer, customScalarAdapters, value.type)
        }
    }
}
