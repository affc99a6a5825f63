/*
 * Reads the "pinLocked" field into isLocked, decoded by the adapter bound to AsBoolean.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class IsPinLockedResponse(@Json(name = "pinLocked") @AsBoolean val isLocked: Boolean)
