/*
 * Holds six nullable, mutable fields. Because there are no @Json names, Moshi uses the property
 * names, such as errorCode, as the JSON keys.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamError(
        var type: String?,
        var mode: String?,
        var content: String?,
        var channelEvent: String?,
        var errorCode: String?,
        var position: Long?
)
