/*
 * Reads the "events" list of an EPG search answer as Program items.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.playbase.Program

@JsonClass(generateAdapter = true)
data class SearchEpgResponse(val events: List<Program>)
