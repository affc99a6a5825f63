/*
 * Lists three backdrop image sizes, each paired with an integer size value.
 */
package cz.garrolix.androidapi.model

enum class BackdropSize(val size: Int) {
    LOW(384), MEDIUM(640), HIGH(1280)

}
