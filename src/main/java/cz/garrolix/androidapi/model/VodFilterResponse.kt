/*
 * Wraps the VOD entries of a filter response, which default to empty.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.vod.VodEntry

@JsonClass(generateAdapter = true)
class VodFilterResponse(val entries: List<VodEntry> = emptyList())
