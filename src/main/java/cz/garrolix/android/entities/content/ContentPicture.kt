package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

/**
 * Image reference whose url and size both default to null.
 */
@JsonClass(generateAdapter = true)
data class ContentPicture(
    val url: String? = null,

    val size: Int? = null
)
