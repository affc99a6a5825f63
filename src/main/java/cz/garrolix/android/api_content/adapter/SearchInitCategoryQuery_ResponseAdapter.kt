/*
 * Converts the JSON response of SearchInitCategoryQuery into its Kotlin model and back, with one
 * Adapter object per level of the result tree. Data reads the root "content" object through
 * Content. Content reads its scalar fields and subItems. When __typename matches the listed types,
 * Content rewinds the reader and reads the same object again through OnIRecommendation. SubItems
 * likewise reads only __typename, rewinds, and passes the whole object to the
 * CategoryContentListLegacy fragment adapter. A required field that is missing throws only after
 * its object has been read, through check or !!.
 */
package cz.garrolix.android.api_content.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

import cz.garrolix.android.api_content.SearchInitCategoryQuery
import cz.garrolix.android.api_content.fragment.CategoryContentListLegacyImpl_ResponseAdapter

object SearchInitCategoryQuery_ResponseAdapter {
    object Data : Adapter<SearchInitCategoryQuery.Data> {
        /**
         * The position of each name in this list is the index that selectName returns and that the
         * when below matches on.
         */
        val RESPONSE_NAMES: List<String> = listOf("content")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery.Data {
            var _content: SearchInitCategoryQuery.Content? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the object, which lets Content call reader.rewind() on it;
                    // an unbuffered reader could not rewind.
                    0 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Throws NullPointerException if the response had no "content" field.
            return SearchInitCategoryQuery.Data(
            _content!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery.Data) {
            writer.name("content")
            Content.obj(true).toJson(writer, customScalarAdapters, value.content)
        }
    }

    object Content : Adapter<SearchInitCategoryQuery.Content> {
        /**
         * Indexes 0 to 3 map to the four branches below; the loop ends when selectName returns
         * anything outside them.
         */
        val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "title", "subItems")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery.Content {
            var __typename: String? = null
            var id: String? = null
            var title: String? = null
            var subItems: SearchInitCategoryQuery.SubItems? = null
            // Not in RESPONSE_NAMES, so the first pass never sets it; only the second pass after
            // rewind fills it.
            var onIRecommendation: SearchInitCategoryQuery.OnIRecommendation? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> subItems = SubItems.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The type condition below needs __typename, so its absence fails with
            // IllegalStateException instead of a later null dereference.
            check(__typename != null) {
                "__typename was not found"
            }
            // True when __typename is one of these eight names under the current variables; for
            // example "Person" triggers the second pass, while any other name leaves
            // onIRecommendation null.
            if (possibleTypes("Channel", "ChannelEvent", "ContentShow", "Person", "PvrBundle", "PvrRecording", "RecommendedContent", "VodEntry").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
                reader.rewind()
                onIRecommendation = OnIRecommendation.fromJson(reader, customScalarAdapters)
            }
            // id, title and subItems are required here, so any of them missing throws
            // NullPointerException.
            return SearchInitCategoryQuery.Content(
            __typename,
            id!!,
            title!!,
            subItems!!,
            onIRecommendation
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery.Content) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("subItems")
            SubItems.obj(true).toJson(writer, customScalarAdapters, value.subItems)
            // The fragment's fields are written into the same JSON object with no key of their
            // own, so recommendationMeta sits beside id and title.
            if (value.onIRecommendation != null) {
                OnIRecommendation.toJson(writer, customScalarAdapters, value.onIRecommendation)
            }
        }
    }

    object SubItems : Adapter<SearchInitCategoryQuery.SubItems> {
        val RESPONSE_NAMES: List<String> = listOf("__typename")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery.SubItems {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            reader.rewind()
            // The fragment adapter picks its own fields out of the same object.
            val categoryContentListLegacy = CategoryContentListLegacyImpl_ResponseAdapter.CategoryContentListLegacy.fromJson(reader, customScalarAdapters)
            return SearchInitCategoryQuery.SubItems(
            __typename!!,
            categoryContentListLegacy
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery.SubItems) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            // Writes the fragment's fields straight after __typename in the same object, mirroring
            // how fromJson read them.
            CategoryContentListLegacyImpl_ResponseAdapter.CategoryContentListLegacy.toJson(writer, customScalarAdapters, value.categoryContentListLegacy)
        }
    }

    object OnIRecommendation : Adapter<SearchInitCategoryQuery.OnIRecommendation> {
        val RESPONSE_NAMES: List<String> = listOf("recommendationMeta")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery.OnIRecommendation {
            var recommendationMeta: SearchInitCategoryQuery.RecommendationMeta? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Unbuffered obj() is enough because RecommendationMeta never rewinds.
                    0 -> recommendationMeta = RecommendationMeta.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SearchInitCategoryQuery.OnIRecommendation(
            recommendationMeta!!
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery.OnIRecommendation) {
            writer.name("recommendationMeta")
            RecommendationMeta.obj().toJson(writer, customScalarAdapters, value.recommendationMeta)
        }
    }

    object RecommendationMeta : Adapter<SearchInitCategoryQuery.RecommendationMeta> {
        val RESPONSE_NAMES: List<String> = listOf("recommID")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchInitCategoryQuery.RecommendationMeta {
            var recommID: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // recommID may be absent or JSON null; either way it stays null and no
                    // exception is thrown.
                    0 -> recommID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return SearchInitCategoryQuery.RecommendationMeta(
            recommID
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchInitCategoryQuery.RecommendationMeta) {
            writer.name("recommID")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.recommID)
        }
    }
}
