/*
 * Holds one name and value pair; ContentAction checks read only the value.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentActionArgument(
        val name: String?,
        val value: String?
)
