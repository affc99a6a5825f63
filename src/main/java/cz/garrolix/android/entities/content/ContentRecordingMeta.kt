/*
 * Holds a recording's creation, start and end times and its channel, all nullable and defaulting
 * to null, plus two deprecated fields, for Moshi JSON conversion.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentRecordingMeta(
    val creationTime: Double? = null,
    val start: Double? = null,
    val end: Double? = null,
    val channel: Content? = null,

    @Deprecated(message = "Available only for AppApi Bridge.")
    val obsolete_rawID: Long? = null,
    @Deprecated(message = "Available only for AppApi Bridge.")
    val obsolete_event: Content? = null
)
