/*
 * Holds a config entry for JSON, where only old may be null.
 */
package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
	val config: String,
	val value: String,
	val old: String?,
	val source: String
)
