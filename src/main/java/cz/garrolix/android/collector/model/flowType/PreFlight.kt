package cz.garrolix.android.collector.model.flowType

import com.squareup.moshi.JsonClass

/**
 * Payload of the "functions/preflight" flow. name is required.
 */
@JsonClass(generateAdapter = true)
data class PreFlight(
    val name: String
)
