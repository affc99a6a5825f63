/*
 * Enumerates two modes, PRIMA and DAI, carrying no data or behaviour.
 */
package cz.garrolix.android.vast.model

enum class VastMode {
    PRIMA,
    DAI
}
