/*
 * Contract for a genre: an id and a display name.
 */
package cz.garrolix.android.entities.playbase

interface Genre {
    val id: String
    val name: String
}
