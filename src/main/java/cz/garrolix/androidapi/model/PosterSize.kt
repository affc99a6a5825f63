/*
 * Three poster sizes, each paired with a fixed integer size value.
 */
package cz.garrolix.androidapi.model

enum class PosterSize(val size: Int) {
    LOW(150),
    MEDIUM(234),
    HIGH(900)
}
