/*
 * Reads the "qualities" list of the answer as StreamQuality items.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

import cz.garrolix.android.entities.StreamQuality

@JsonClass(generateAdapter = true)
data class StreamQualitiesResponse(val qualities: List<StreamQuality>)
