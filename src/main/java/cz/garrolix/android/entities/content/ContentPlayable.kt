package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Playable media entry; all five properties are nullable and have no defaults, so construction
 * must supply each one.
 */
@JsonClass(generateAdapter = true)
data class ContentPlayable(
    val url: String?,


    val timeFrom: Double?,

    val timeTo: Double?,

    val position: Double?,
    val duration: Double?
)
