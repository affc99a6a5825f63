package cz.garrolix.android.entities.shopping

import com.squareup.moshi.JsonClass

/**
 * The detail of a purchasable service (shopping-item-detail, key "service").
 */
@JsonClass(generateAdapter = true)
data class ShoppingItem(
    val id: Long,
    val name: String,
    val description: String? = null,
    val price: Price? = null,
    val packages: List<ShoppingItemChannelPackage> = emptyList()
)
