/*
 * A debug record for JSON through Moshi, where session, type and message are required and data may
 * be null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

@JsonClass( generateAdapter = true )
data class AppDebug(
    val session: String,
    val type: String,
    val message: String,
    val data: String?
)
