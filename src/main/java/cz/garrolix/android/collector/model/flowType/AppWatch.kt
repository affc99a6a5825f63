/*
 * Holds one watch record for JSON, where type, content and position are required and every other
 * field may be null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppWatch(
	val action: String?,
	val mode: String?,
	val duration: Long?,
	val reportReason: String?,
	val type: String,
	val content: String,
	val channelEvent: String?,
	val channelEventStart: Long?,
	val position: Long,
	val audioLanguage: String?
)
