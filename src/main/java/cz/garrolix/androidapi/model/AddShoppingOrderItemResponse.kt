/*
 * Holds the single orderItemId value that a JSON response carries.
 */
package cz.garrolix.androidapi.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddShoppingOrderItemResponse(
    val orderItemId: Long
)
