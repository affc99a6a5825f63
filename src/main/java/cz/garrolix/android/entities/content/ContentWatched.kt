package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Stores play progress info
 */
@JsonClass(generateAdapter = true)
data class ContentWatched(
		val status: String?,
		val lastPlayed: Double?,
		val lastPosition: Double?
)
