/*
 * Holds a response status: a success flag read through the AsBoolean qualifier, plus optional
 * error and errorMsg texts.
 */
package cz.garrolix.android.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class Status(
    @Json(name = "status") @AsBoolean val isSuccess: Boolean,
    val error: String?,
    @Json(name = "errorMsg") val errorDetail: String?
)
