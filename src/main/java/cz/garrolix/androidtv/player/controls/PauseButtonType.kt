/*
 * Enumerates the two kinds of pause button: pause or stop.
 */
package cz.garrolix.androidtv.player.controls

enum class PauseButtonType {
    PAUSE,
    STOP
}
