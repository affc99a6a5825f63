package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Holds the URLs needed for playback.
 */
@JsonClass(generateAdapter = true)
data class ContentStream(
        val url: String?,
        val timedataUrl: String?,
        val vastUrl: String?,
        val drmSystemID: String?
)
