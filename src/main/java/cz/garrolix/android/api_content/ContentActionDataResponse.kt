package cz.garrolix.android.api_content

import com.squareup.moshi.JsonClass

/**
 * Common envelope for do action calls with a `data` field holding a [ContentActionResponse].
 */
@JsonClass(generateAdapter = true)
data class ContentActionDataResponse(
    val data: ContentActionResponse?,
) : ContentBaseResponse()
