/*
 * Pairs a button's label text with an integer icon value for one display state.
 */
package cz.garrolix.androidtv.player.controls

data class PlayerButtonVisualState(val text: String, val icon: Int)
