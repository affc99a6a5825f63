/*
 * Wraps a mutable list of Program events, empty when JSON omits it.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.playbase.Program

@JsonClass(generateAdapter = true)
data class ChannelEpgResponse(val events: MutableList<Program> = mutableListOf())
