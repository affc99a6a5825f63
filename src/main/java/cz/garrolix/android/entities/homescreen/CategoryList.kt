package cz.garrolix.android.entities.homescreen

import com.squareup.moshi.JsonClass

/**
 * The answer of show-category-list: the recommendation categories offered to this account.
 */
@JsonClass(generateAdapter = true)
data class CategoryList(
    val categories: List<Category> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class Category(
        val id: String,
        val title: String? = null
    )
}
