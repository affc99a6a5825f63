/*
 * Reads the "valid" field through the adapter bound to AsBoolean.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.adapter.moshi.AsBoolean

@JsonClass(generateAdapter = true)
data class IsPinValidResponse(@AsBoolean val valid: Boolean)
