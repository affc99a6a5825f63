package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.playbase.Program

/**
 * model class representing mapping of channel and list of programs
 */
@JsonClass(generateAdapter = true)
data class EpgResponse(val channels: Map<String, List<Program>>)
