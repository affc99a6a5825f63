/*
 * Holds a collector message for JSON: flows, index, source string pairs and type; data and source
 * default to empty.
 */
package cz.garrolix.android.collector.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JsonMessage (
    val data: @JvmSuppressWildcards MutableList<Flow> = ArrayList(),
    val index: Int,
    val source: MutableMap<String, String?> = HashMap(),
    val type: Int
)
