/*
 * Wraps an optional ContentResponse payload under the JSON key data, with a Moshi-generated
 * adapter.
 */
package cz.garrolix.android.api_content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDataResponse(val data: ContentResponse?) : ContentBaseResponse()
