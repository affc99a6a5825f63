/*
 * Holds optional VOD category filters and turns them into request name-value pairs.
 */
package cz.garrolix.androidapi.model

/**
 * Filter parameters for the VOD categories request.
 * All fields are optional.
 */
class VodCategoryFilter(
    var categories:      List<Int>?  = null,
    var entries:         Int?        = null,
    var posterSize:      PosterSize? = null,
    var onlyAccessible:  Boolean?   = null,
    var packageId:       Int?        = null
) {
    /**
     * Joins categories with commas, so [3, 7] becomes "3,7", sends packageId as "package" and
     * always adds includeLocked true; unset fields stay null.
     */
    internal fun toParams(): List<Pair<String, Any?>> = listOf(
        "categories"       to categories?.joinToString(","),
        "entries"          to entries,
        "posterSize"       to posterSize,
        "onlyAccessible"   to onlyAccessible,
        "package"          to packageId,
        "includeLocked"    to true,
    )
}
