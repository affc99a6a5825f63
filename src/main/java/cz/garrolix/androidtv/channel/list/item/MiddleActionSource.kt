/*
 * Names the three inputs that can trigger a middle action.
 */
package cz.garrolix.androidtv.channel.list.item

enum class MiddleActionSource {

    PLAY_PAUSE,

    INFO_BUTTON,

    OK
}
