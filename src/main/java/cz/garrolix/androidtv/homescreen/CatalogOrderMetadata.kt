package cz.garrolix.androidtv.homescreen

/**
 * Id and title of one catalog row, in the order the catalog lists them.
 */
data class CatalogOrderMetadata(
    val id: String,
    val title: String,
)
