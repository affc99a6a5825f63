/*
 * Wraps one configured Moshi instance to decode JSON strings into model classes, encode models
 * back to JSON, and decode string-keyed maps. The instance is assembled in two stages: the
 * general-purpose adapters are registered and built first, then that result is passed to the
 * Genre, Program and Channel adapters, which are added to a copy of it. Decoding failures in parse
 * are reported as JsonDataException naming the target class.
 */
package cz.garrolix.android.entities.parser

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import cz.garrolix.android.entities.adapter.moshi.ChannelJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.DateTimeJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.DurationJsonAdapterFactory
import cz.garrolix.android.entities.adapter.moshi.EnsureBooleanJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.EnsureNullableBooleanJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum
import cz.garrolix.android.entities.adapter.moshi.GenreJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.NullToEmptyListJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.ProgramJsonAdapter
import cz.garrolix.android.entities.adapter.moshi.StringsToLocalesJsonAdapter

import javax.inject.Inject

import org.json.JSONException
import org.json.JSONObject

class MoshiParser @Inject constructor() {

    /**
     * Built once for each parser instance and shared by every parse call.
     */
    private val moshi = createMoshi()

    private fun createMoshi(): Moshi = Moshi.Builder()
        .add(EnsureBooleanJsonAdapter())
        .add(EnsureNullableBooleanJsonAdapter())
        .add(DateTimeJsonAdapter())
        .add(StringsToLocalesJsonAdapter())
        .add(NullToEmptyListJsonAdapter.FACTORY)
        .add(FallbackEnum.ADAPTER_FACTORY)
        .add(DurationJsonAdapterFactory())
        .let { builder ->
            builder
                .build()
                .let {
                    // The Genre, Program and Channel adapters receive the first-stage Moshi. They
                    // can look up adapters registered in that stage, but not each other.
                    it.newBuilder()
                        .add(GenreJsonAdapter(it))
                        .add(ProgramJsonAdapter(it))
                        .add(ChannelJsonAdapter(it))
                        .build()
                }
        }

    @JvmOverloads
    fun <T> parse(responseBody: String, modelClass: Class<T>, key: String? = null): T =
        try {
            // With a key, only the object stored under that key is decoded. For example, key
            // "data" and the body {"data":{"id":1}} decode {"id":1}. getJSONObject throws if the
            // key is absent or is not an object.
            val json = key?.let { JSONObject(responseBody).getJSONObject(it).toString() } ?: responseBody
            moshi.adapter(modelClass).let { adapter ->
                adapter.fromJson(json) ?: throw JSONException("#Api Parsing result is null")
            }
        } catch (e: Throwable) {
            // Any failure, including a null result or a JSONException from key lookup, is rethrown
            // as JsonDataException with the original kept as its cause.
            throw JsonDataException("#Api Could not parse ${modelClass.simpleName} object", e)
        }

    /**
     * Despite its name, this overload serializes data into a JSON string.
     */
    fun <T> parse(data: T, modelClass: Class<T>): String {
        val adapter = moshi.adapter(modelClass)
        return adapter.toJson(data)
    }

    /**
     * Decodes a JSON object into a map from string keys to modelClass values, and returns null
     * when the JSON is the literal null.
     */
    fun <T> parseMap(jsonData: String, modelClass: Class<T>): Map<String, T>? {
        val adapter = moshi.adapter<Any>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                modelClass
            )
        )

        // The cast is unchecked; the values have the type that the adapter for modelClass
        // produced.
        @Suppress("UNCHECKED_CAST")
        return adapter.fromJson(jsonData) as Map<String, T>?
    }

}
