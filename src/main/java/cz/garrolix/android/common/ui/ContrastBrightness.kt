/*
 * Holds the contrast and brightness values passed together to bitmap adjustment.
 */
package cz.garrolix.android.common.ui

data class ContrastBrightness(val contrast: Float, val brightness: Float)
